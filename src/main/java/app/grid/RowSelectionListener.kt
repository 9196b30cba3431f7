/*
 * Passes only the adapter position of the newly selected row to a lambda, dropping parent, child
 * and subposition.
 */
package app.grid

import androidx.leanback.widget.OnChildViewHolderSelectedListener
import androidx.recyclerview.widget.RecyclerView

class RowSelectionListener(private val onSelected: (Int) -> Unit) : OnChildViewHolderSelectedListener() {
    override fun onChildViewHolderSelected(parent: RecyclerView, child: RecyclerView.ViewHolder?, position: Int, subposition: Int) =
        onSelected(position)
}
