package app.grid

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView

/** Hands on the position of the row selected in a grid. */
class RowSelectionListener(private val onSelected: (Int) -> Unit) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) =
        onSelected(position)
}
