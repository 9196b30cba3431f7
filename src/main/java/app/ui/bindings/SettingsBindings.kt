package app.ui.bindings

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.slider.Slider
import com.google.android.material.textview.MaterialTextView
import com.staff.lvnew.R
import fr.selleren.atv.ui.views.VerticalGrid

/** A data binding without variables that looks its views up itself: a pass only clears the flag. */
abstract class PlainDataBinding(view: View) : ViewDataBinding(null, view, 0) {
    private var dirty = true

    init {
        view.setTag(R.id.dataBinding, this)
        requestRebind()
    }

    override fun executeBindings() {
        dirty = false
    }

    override fun hasPendingBindings() = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }
}

/** R.layout.settings_toggle_button: a card with a title and a switch. */
class SettingsToggleButtonBinding(view: View) : PlainDataBinding(view) {
    @JvmField val card = view as MaterialCardView
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val toggle: MaterialSwitch = view.findViewById(R.id.toggle)
}

/** R.layout.settings_picker_button: a card with a title and the chosen value. */
class SettingsPickerButtonBinding(view: View) : PlainDataBinding(view) {
    @JvmField val card = view as MaterialCardView
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val value: MaterialTextView = view.findViewById(R.id.value)
}

/** R.layout.settings_input_button: a card with a title and the entered value. */
class SettingsInputButtonBinding(view: View) : PlainDataBinding(view) {
    @JvmField val card = view as MaterialCardView
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val value: MaterialTextView = view.findViewById(R.id.value)
}

/** R.layout.settings_slider_button: a card with a title and a slider. */
class SettingsSliderButtonBinding(view: View) : PlainDataBinding(view) {
    @JvmField val card = view as MaterialCardView
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val slider: Slider = view.findViewById(R.id.slider)
}

/** R.layout.settings_split_button: two buttons side by side. */
class SettingsSplitButtonBinding(view: View) : PlainDataBinding(view) {
    @JvmField val root = view as LinearLayoutCompat
    @JvmField val primary: MaterialButton = view.findViewById(R.id.primary)
    @JvmField val secondary: MaterialButton = view.findViewById(R.id.secondary)
}

/** R.layout.fragment_filter_categories: a title over the grid of categories. */
class FragmentFilterCategoriesBinding(view: View) : PlainDataBinding(view) {
    @JvmField val root = view as ConstraintLayout
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val grid: VerticalGrid = view.findViewById(R.id.grid)
}
