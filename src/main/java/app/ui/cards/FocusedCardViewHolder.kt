/*
 * A season-card view holder that also keeps a FocusedCard and recolors itself by view state. At
 * construction it resolves theme colors from the card and installs ColorStateLists on the card
 * background and both text views, so the framework switches colors as focus and selection change
 * without further code.
 */
package app.ui.cards

import android.content.res.ColorStateList

import app.ui.bindings.SeasonCardBinding
import app.ui.callbacks.HolderCallback
import app.ui.focus.FocusedCard
import app.adapter.BindingViewHolder.ViewHolder as CardViewHolder
import app.ui.theme.resolveColor
import app.ui.util.withAlpha

import com.staff.lvnew.R

import kotlinx.coroutines.coroutineScope

class FocusedCardViewHolder(
    val focusedCard: FocusedCard,
    binding: SeasonCardBinding,
) : CardViewHolder<SeasonCardBinding>(binding, HolderCallback(binding, 3)) {
    init {
        val color: Int = binding.card.resolveColor(R.attr.colorSurfaceInverse)
        // Entries match top to bottom: focused and selected gives the full inverse surface color,
        // selected only gives withAlpha(0.15f) of it, neither gives withAlpha(0f); a focused but
        // unselected card matches none of the three.
        val mask =
            ColorStateList(
                arrayOf(
                    intArrayOf(
                        android.R.attr.state_focused,
                        android.R.attr.state_selected,
                    ),
                    intArrayOf(
                        android.R.attr.state_selected,
                        -android.R.attr.state_focused,
                    ),
                    intArrayOf(
                        -android.R.attr.state_focused,
                        -android.R.attr.state_selected,
                    ),
                ),
                intArrayOf(
                    color,
                    color.withAlpha(0.15f),
                    color.withAlpha(0f)
                ),
            )

        // Focus alone picks colorOnSurfaceInverse; otherwise selected text uses the inverse
        // surface color and idle text uses it with withAlpha(0.7f).
        val textColor = ColorStateList(
            arrayOf(
                intArrayOf(
                    android.R.attr.state_focused,
                ),
                intArrayOf(
                    android.R.attr.state_selected,
                    -android.R.attr.state_focused,
                ),
                intArrayOf(
                    -android.R.attr.state_focused,
                    -android.R.attr.state_selected,
                ),
            ),
            intArrayOf(
                binding.card.resolveColor(R.attr.colorOnSurfaceInverse),
                color,
                color.withAlpha(0.7f)
            )
        )

        binding.card.setCardBackgroundColor(mask)
        binding.title.setTextColor(textColor)
        binding.subtitle.setTextColor(textColor)
    }

    /**
     * Runs the base focus handling in its own coroutine scope, which suspends until that call and
     * any children of the scope finish.
     */
    override suspend fun onFocus() {
        coroutineScope {
            super.onFocus()
        }
    }
}
