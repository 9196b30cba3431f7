/*
 * Binds a SimpleRow as a titled horizontal row of cards, reusing one presenter-backed adapter per
 * grid across recycled binds and fixing each row's height when the holder is created.
 */
package app.ui.cards

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView

import app.adapter.BindingViewHolder
import app.ui.bindings.SimpleRowViewBinding
import app.adapter.BindingViewHolder.ViewHolder as CardViewHolder
import app.ui.models.SimpleRow
import app.ui.presenters.PresenterFactory
import app.ui.util.itemDiff
import app.util.dp

import com.staff.lvnew.R

class SimpleRowDelegate : BindingViewHolder<SimpleRowViewBinding>(SimpleRowInflater) {
    
    override fun bind(holder: CardViewHolder<SimpleRowViewBinding>, item: Any?) {
        // Any item that is not a SimpleRow, including null, makes this cast throw.
        val it = item as SimpleRow
        val binding = holder.binding

        // The adapter is kept in the view's tag so it is reused across binds
        binding.grid.apply {
            if (getTag(R.id.adapter) == null) {
                setTag(R.id.adapter, ArrayObjectAdapter(PresenterFactory()))
            }
            val adapter = getTag(R.id.adapter) as ArrayObjectAdapter
            if (binding.grid.adapter == null) {
                setAdapter(ItemBridgeAdapter(adapter))
            }
        }
        // The tagged adapter was set up above, so the following setItems with itemDiff can update
        // it by difference, leaving items shared by the old and new row in place.
        binding.title.text = it.title
        (binding.grid.getTag(R.id.adapter) as ArrayObjectAdapter).setItems(it.items, itemDiff)
    }

    /**
     * Rows span the parent's width and are dp(200) tall, converted to pixels through the holder's
     * dpToPx.
     */
    override fun createViewHolder(binding: SimpleRowViewBinding): CardViewHolder<SimpleRowViewBinding> {
        return super.createViewHolder(binding).also { vh ->
            binding.row.layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, vh.dpToPx(dp(200)))
        }
    }
}
