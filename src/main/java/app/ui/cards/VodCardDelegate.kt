/*
 * Binds a VodItem's logo and title onto a related card. A click finds the fragment holding the
 * view and shows the item's VodDialog in that fragment's child fragment manager.
 */
package app.ui.cards

import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import app.adapter.BindingViewHolder
import app.adapter.BindingViewHolder.ViewHolder as CardViewHolder
import app.model.VodItem
import app.ui.bindings.RelatedVodCardBinding
import app.ui.util.load
import fr.selleren.atv.scenes.vod.VodDialog

/** A VOD card: its logo and title; a click opens the VOD's dialog. */
class VodCardDelegate : BindingViewHolder<RelatedVodCardBinding>(RelatedVodCardInflater) {
    override fun bind(holder: CardViewHolder<RelatedVodCardBinding>, item: Any?) {
        val vod = item as VodItem
        // name is read once, as a value, so later changes appear only after the card is rebound.
        holder.binding.title.text = vod.name.value
        holder.binding.image.load(vod.logoUrl, null)
        holder.view.setOnClickListener {
            // The dialog is tagged "Vod" in the child manager of whichever fragment holds the
            // clicked card.
            VodDialog.of(vod).show(it.findFragment<Fragment>().childFragmentManager, "Vod")
        }
    }
}
