package app.ui.cards

import app.adapter.BindingViewHolder
import app.adapter.BindingViewHolder.ViewHolder as CardViewHolder
import app.ui.bindings.CaptionCardBinding

/** A short fact of the VOD header, such as its year, on a caption card. */
class HeaderPresenter : BindingViewHolder<CaptionCardBinding>(CaptionCardBinding::inflate) {
    override fun bind(holder: CardViewHolder<CaptionCardBinding>, item: Any?) {
        holder.binding.title.text = item as String
    }
}
