/*
 * Binds season cards so that exactly the remembered season shows as selected. One FocusedCard is
 * shared by this delegate and every holder it creates, so selection is scoped to the delegate.
 * PresenterFactory builds new delegates on each call, which gives one selection per row.
 */
package app.ui.cards

import app.adapter.BindingViewHolder
import app.adapter.BindingViewHolder.ViewHolder as CardViewHolder
import app.model.VodItem
import app.ui.bindings.SeasonCardBinding
import app.ui.focus.FocusedCard
import com.staff.lvnew.R

/** Season cards of one row: the first season starts selected, a focused card takes the selection. */
class SeasonCardDelegate : BindingViewHolder<SeasonCardBinding>(SeasonCardInflater) {
    /**
     * This object is shared across holders, and FocusedCardViewHolder receives the same instance.
     */
    private val focusedCard = FocusedCard()

    override fun createViewHolder(binding: SeasonCardBinding): CardViewHolder<SeasonCardBinding> =
        FocusedCardViewHolder(focusedCard, binding)

    override fun bind(holder: CardViewHolder<SeasonCardBinding>, item: Any?) {
        val season = item as VodItem.Season
        // The first season bound while nothing is remembered becomes the selection.
        if (focusedCard.item == null) focusedCard.item = season
        holder.binding.title.text = season.title
        holder.binding.subtitle.text = holder.view.context.getString(R.string.episodes, season.episodes)
        // Every rebind recomputes the flag, so a recycled card cannot keep a stale selection.
        holder.view.isSelected = focusedCard.item == season
    }
}
