package fr.selleren.atv.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.leanback.widget.VerticalGridView
import app.ui.TabItem
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView

// The app's own views, as its layouts name them.

class VerticalGrid(context: Context, attrs: AttributeSet?) : VerticalGridView(context, attrs)

class HorizontalGrid(context: Context, attrs: AttributeSet?) : HorizontalGridView(context, attrs)

/** The player's position bar. */
class VodSlider(context: Context, attrs: AttributeSet?) : Slider(context, attrs)

/** A ConstraintLayout whose [onKey], when set, sees each key event before its children and may consume it. */
class InterceptorConstraintLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    var onKey: ((KeyEvent) -> Boolean)? = null

    override fun dispatchKeyEvent(event: KeyEvent) = onKey?.invoke(event) == true || super.dispatchKeyEvent(event)
}

/**
 * A row of tab titles that takes the focus itself, so its key listener gets the keys; the
 * selected tab is shown selected and fully opaque, the others dimmed.
 */
class TabsView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var items: List<TabItem> = emptyList()
        private set
    var selectedPosition = 0
        private set

    init {
        isFocusable = true
    }

    fun setTabs(tabs: List<TabItem>) {
        items = tabs
        removeAllViews()
        tabs.forEach { addView(MaterialTextView(context).apply { text = it.title; setPadding(24, 8, 24, 8) }) }
        setSelection(selectedPosition)
    }

    /** Marks the tab at [position], kept within the tabs. */
    fun setSelection(position: Int) {
        selectedPosition = position.coerceIn(0, maxOf(items.size - 1, 0))
        for (i in 0 until childCount) {
            getChildAt(i).isSelected = i == selectedPosition
            getChildAt(i).alpha = if (i == selectedPosition) 1f else 0.5f
        }
    }
}
