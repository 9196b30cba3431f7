package app.ui.bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.staff.lvnew.R
import fr.selleren.atv.ui.views.HorizontalGrid
import fr.selleren.atv.ui.views.VerticalGrid

// Plain view bindings: each looks up the views of its layout by id.

/** A plain binding's companion: inflate makes the binding from the layout's root, added to parent when attach is set. */
open class BindingFactory<T>(private val layout: Int, private val make: (View) -> T) {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): T =
        make(inflater.inflate(layout, parent, false).also { if (attach) parent!!.addView(it) })
}

/** A channel card of R.layout.adaptive_channel_card; the EPG rows read root and title as container and programTitle. */
class FallbackBinding(view: View) : ViewBinding {
    @JvmField val root = view as ConstraintLayout
    @JvmField val container: View = root
    @JvmField val cover: AppCompatImageView = view.findViewById(R.id.cover)
    @JvmField val fallbackText: MaterialTextView = view.findViewById(R.id.fallbackText)
    @JvmField val logo: AppCompatImageView = view.findViewById(R.id.logo)
    @JvmField val progress: LinearProgressIndicator = view.findViewById(R.id.progress)
    @JvmField val epgText: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val programTitle = epgText

    override fun getRoot() = root

    companion object : BindingFactory<FallbackBinding>(R.layout.adaptive_channel_card, ::FallbackBinding)
}

/** R.layout.fragment_live_tv: R.id.container holds the live TV pane. */
class FragmentLiveTvBinding(view: View) : ViewBinding {
    @JvmField val root = view as FrameLayout
    @JvmField val container: FrameLayout = view.findViewById(R.id.container)

    override fun getRoot() = root

    companion object : BindingFactory<FragmentLiveTvBinding>(R.layout.fragment_live_tv, ::FragmentLiveTvBinding)
}

/** R.layout.bottom_pane: a row of cards. */
class BottomPaneBinding(view: View) : ViewBinding {
    @JvmField val root = view as ConstraintLayout
    @JvmField val grid: HorizontalGrid = view.findViewById(R.id.grid)

    override fun getRoot() = root

    companion object : BindingFactory<BottomPaneBinding>(R.layout.bottom_pane, ::BottomPaneBinding)
}

/** R.layout.channel_grid: the grid of channels. */
class ChannelGridBinding(view: View) : ViewBinding {
    @JvmField val root = view as ConstraintLayout
    @JvmField val grid: VerticalGrid = view.findViewById(R.id.grid)

    override fun getRoot() = root

    companion object : BindingFactory<ChannelGridBinding>(R.layout.channel_grid, ::ChannelGridBinding)
}

/** R.layout.dialog_input: a title, a text field and the button that confirms it. */
class DialogInputBinding(view: View) : ViewBinding {
    @JvmField val root = view as LinearLayoutCompat
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val input: TextInputEditText = view.findViewById(R.id.input)
    @JvmField val button: MaterialButton = view.findViewById(R.id.button)

    override fun getRoot() = root

    companion object : BindingFactory<DialogInputBinding>(R.layout.dialog_input, ::DialogInputBinding)
}

/** R.layout.dialog_message: an icon, a title and a message. */
class DialogMessageBinding(view: View) : ViewBinding {
    @JvmField val root = view as LinearLayoutCompat
    @JvmField val icon: AppCompatImageView = view.findViewById(R.id.icon)
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val message: MaterialTextView = view.findViewById(R.id.message)

    override fun getRoot() = root

    companion object : BindingFactory<DialogMessageBinding>(R.layout.dialog_message, ::DialogMessageBinding)
}

/** R.layout.dialog_text: a title over a text. */
class DialogTextBinding(view: View) : ViewBinding {
    @JvmField val root = view as LinearLayoutCompat
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val text: MaterialTextView = view.findViewById(R.id.text)

    override fun getRoot() = root

    companion object : BindingFactory<DialogTextBinding>(R.layout.dialog_text, ::DialogTextBinding)
}

/** R.layout.fragment_settings, made by SettingsFragmentInflater. */
class FragmentSettingsBinding(@JvmField val root: ConstraintLayout, @JvmField val info: MaterialTextView) : ViewBinding {
    override fun getRoot() = root
}
