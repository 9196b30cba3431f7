/*
 * Shows the catalog view model's logos as a five-column card grid that follows the logos flow, and
 * on the calendar key swaps itself for a seven-day date picker.
 */
package app.catalog

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import app.actions.DispatchLambda
import app.dates.DateFragment
import app.di.injection
import app.ui.GridInflater
import app.ui.cards.VodCardDelegate
import app.ui.util.itemDiff
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

/** The VOD catalog: a grid of VOD cards; the calendar key opens the date picker. */
class CatalogFragment : Fragment() {
    /**
     * A Lazy, not the model: the model is built on the first .value, in onViewCreated, and the
     * Lazy itself is handed to DispatchLambda.
     */
    val viewModel = lazy { CatalogViewModel(injection.direct.instance()) }
    private val cards = ArrayObjectAdapter(VodCardDelegate())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GridInflater(inflater, container, false).also {
            it.grid.setNumColumns(5)
            it.grid.adapter = ItemBridgeAdapter(cards)
            // Posted so that focus is requested once the grid is attached.
            it.grid.post { it.grid.requestFocus() }
            // Consumes only the calendar key's press, returning true after the commit; every other
            // key returns false and reaches the grid.
            it.grid.setOnKeyInterceptListener { e -> e.keyCode == KeyEvent.KEYCODE_CALENDAR && e.action == KeyEvent.ACTION_DOWN && true.also {
                // Replaces the container this fragment sits in and adds to the back stack, so Back
                // returns to the catalog.
                parentFragmentManager.commit { replace(id, DateFragment().apply { arguments = bundleOf("days" to 7L) }); addToBackStack(null) }
            } }
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch { viewModel.value.logos.collect { cards.setItems(it, itemDiff) } }
        DispatchLambda(14, this, viewModel)()
    }
}
