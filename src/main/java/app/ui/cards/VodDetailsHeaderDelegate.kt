/*
 * Binds a VodHeaderItem into the details header: provider name, title, logo, synopsis, a row of
 * action buttons and a non-focusable row of header items. Each horizontal row keeps its
 * ArrayObjectAdapter in a view tag and is updated by diff, and the header's height follows the
 * screen width.
 */
package app.ui.cards

import android.view.ViewGroup

import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView

import app.adapter.BindingViewHolder
import app.ui.bindings.VodDetailsHeaderBinding
import app.ui.diff.ItemDiffCallback
import app.adapter.BindingViewHolder.ViewHolder as CardViewHolder
import app.epg.ImageCallback as ImageLoadCallback
import app.ui.listeners.HolderClickListener
import app.ui.models.VodHeaderItem
import app.ui.util.itemDiff
import app.ui.util.load
import app.ui.util.screenSize

import com.staff.lvnew.R

class VodDetailsHeaderDelegate : BindingViewHolder<VodDetailsHeaderBinding>(VodDetailsHeaderInflater) {
    
    override fun bind(holder: CardViewHolder<VodDetailsHeaderBinding>, item: Any?) {
        // Throws for null or any type other than VodHeaderItem.
        val it = item as VodHeaderItem
        val binding = holder.binding

        // Keeps D-pad focus out of the header items row and all its children, so focus moves past
        // it to other views.
        binding.headerItems.apply {
            isFocusable = false
            isFocusableInTouchMode = false
            descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        }
        binding.providerName.text = it.providerName
        binding.title.apply {
            text = it.title
            // Reset to invisible on every bind, so a recycled holder starts hidden whatever alpha
            // it had before.
            alpha = 0f
        }
        binding.logo.apply {
            // Clears the previous item's logo before the new load is started, so a recycled holder
            // does not keep it.
            setImageDrawable(null)
            load(it.logoUrl, ImageLoadCallback(holder, 6))
        }
        binding.synopsis.text = it.synopsis
        // The adapter is kept in the view's tag so it is reused across binds
        binding.actions.apply {
            if (getTag(R.id.adapter) == null) {
                setTag(R.id.adapter, ArrayObjectAdapter(ActionPresenter()))
            }
            val adapter = getTag(R.id.adapter) as ArrayObjectAdapter
            if (binding.actions.adapter == null) {
                setAdapter(ItemBridgeAdapter(adapter))
            }
        }
        binding.headerItems.apply {
            if (getTag(R.id.adapter) == null) {
                setTag(R.id.adapter, ArrayObjectAdapter(HeaderPresenter()))
            }
            val adapter = getTag(R.id.adapter) as ArrayObjectAdapter
            if (binding.headerItems.adapter == null) {
                setAdapter(ItemBridgeAdapter(adapter))
            }
            adapter.setItems(it.headerItems, itemDiff)
        }

        (binding.actions.getTag(R.id.adapter) as ArrayObjectAdapter).setItems(it.actions, DIFF_CALLBACK)
        // Set on every bind, replacing the previous listener, so clicks carry the item currently
        // bound.
        binding.synopsisCard.setOnClickListener(HolderClickListener(12, holder, it))
    }

    override fun createViewHolder(binding: VodDetailsHeaderBinding): CardViewHolder<VodDetailsHeaderBinding> {
        return super.createViewHolder(binding).also { vh ->
            binding.root.let {
                // Height is 60% of the screen width, truncated; a screen 1920 pixels wide gives
                // 1152 pixels.
                val height = (screenSize(it.context).width * 0.6).toInt()
                it.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
            }
        }
    }

    companion object {
        /**
         * One diff callback instance shared by every delegate for updating the actions row.
         */
        val DIFF_CALLBACK = ItemDiffCallback(6)
    }

}
