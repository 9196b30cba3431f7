/*
 * Lists a "now" card and one card per day back to a limit, and keeps the picked value in a flow;
 * each change re-binds every card so its check icon follows the pick.
 */
package app.dates

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import app.adapter.BindingViewHolder
import app.adapter.BindingViewHolder.ViewHolder as CardViewHolder
import app.model.DateValue
import app.ui.bindings.CaptionCardBinding
import app.ui.bindings.DateRangeBinding
import com.staff.lvnew.R
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Picks a day between now and argument "days" days ago: a "now" card, then a card per day; the
 * picked one shows the check icon.
 */
class DateFragment : Fragment() {
    /**
     * Null outside the view's lifetime; it is cleared in onDestroyView so the fragment holds no
     * destroyed view.
     */
    @JvmField
    var binding: DateRangeBinding? = null
    /**
     * Full weekday, two-digit day and full month name, in the default locale.
     */
    @JvmField
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EEEE dd MMMM")
    /**
     * Starts as DateValue(), the same value the "now" card holds.
     */
    val selection = MutableStateFlow(DateValue())
    private val cards = ArrayObjectAdapter(DayCardPresenter())

    fun formatString(resId: Int, vararg args: Any): String = getString(resId, *args)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DateRangeBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.grid.adapter = ItemBridgeAdapter(cards)
        binding.grid.post { binding.grid.requestFocus() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws when the fragment has no arguments; a missing "days" reads as 0, which leaves
        // only today.
        val earliest = LocalDateTime.now().minusDays(requireArguments().getLong("days"))
        val scope = viewLifecycleOwner.lifecycleScope
        scope.launch(block = DateRangeHintUpdater(this, earliest, null) as suspend CoroutineScope.() -> Unit)
        // Runs from today back to earliest's date inclusive: with days 7 that is today plus seven
        // earlier days, eight cards after the "now" one.
        val days = generateSequence(LocalDate.now()) { it.minusDays(1) }.takeWhile { it >= earliest.toLocalDate() }
        cards.setItems(listOf(DateValue()) + days.map { DateValue(it) }, null)
        // Each selection, the first included, re-binds all cards so every icon updater compares
        // against the new value.
        scope.launch { selection.collect { cards.notifyArrayItemRangeChanged(0, cards.size()) } }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    private inner class DayCardPresenter : BindingViewHolder<CaptionCardBinding>(CaptionCardBinding::inflate) {
        override fun bind(holder: CardViewHolder<CaptionCardBinding>, item: Any?) {
            val value = item as DateValue
            val binding = holder.binding
            val date = value.date
            binding.title.text = date?.let(dateFormatter::format) ?: getString(R.string.now)
            binding.card.setOnClickListener { selection.value = value }
            // Passes selection.value as read at bind time; the "now" card compares whole values,
            // day cards compare only dates.
            val task = if (date == null) SelectionIconUpdater(binding, value, selection.value, null)
            else DateSelectionIconUpdater(binding, date, selection.value.date, null)
            viewLifecycleOwner.lifecycleScope.launch(block = task as suspend CoroutineScope.() -> Unit)
        }
    }
}
