package fr.selleren.atv.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.bindings.BindingFactory
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.staff.lvnew.R
import fr.selleren.atv.ui.views.HorizontalGrid

// View bindings of the live top pane's tabs.

/** R.layout.top_pane_info: the channel's name and its programme's title. */
class TopPaneInfoBinding(view: View) : ViewBinding {
    @JvmField val root = view as ConstraintLayout
    @JvmField val channelName: MaterialTextView = view.findViewById(R.id.channelName)
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)

    override fun getRoot() = root

    companion object : BindingFactory<TopPaneInfoBinding>(R.layout.top_pane_info, ::TopPaneInfoBinding)
}

/** R.layout.top_pane_epg: a row of programme cards. */
class TopPaneEpgBinding(view: View) : ViewBinding {
    @JvmField val root = view as ConstraintLayout
    @JvmField val grid: HorizontalGrid = view.findViewById(R.id.grid)

    override fun getRoot() = root

    companion object : BindingFactory<TopPaneEpgBinding>(R.layout.top_pane_epg, ::TopPaneEpgBinding)
}

/** The other sources tab shows the same row. */
typealias TopPaneOtherSourcesBinding = TopPaneEpgBinding

/** R.layout.top_pane_epg_card: a programme's time and title. */
class TopPaneEpgCardBinding(view: View) : ViewBinding {
    @JvmField val root = view as MaterialCardView
    @JvmField val time: MaterialTextView = view.findViewById(R.id.time)
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)

    override fun getRoot() = root

    companion object : BindingFactory<TopPaneEpgCardBinding>(R.layout.top_pane_epg_card, ::TopPaneEpgCardBinding)
}
