package app.ui.diff

import androidx.leanback.widget.DiffCallback
import app.dialog.VodAction

/** Diffs for ArrayObjectAdapter.setItems: kind 6 takes two actions of one type as the same item. */
class ItemDiffCallback(private val kind: Int) : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (kind) {
        6 -> (oldItem as VodAction).type == (newItem as VodAction).type
        else -> oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
