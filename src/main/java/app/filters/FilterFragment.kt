/*
 * Shows the other sources of one VOD: a background lookup fills a flow, the view's collector turns
 * each list into cards and the filter icon's state, and messages report an empty or failed lookup.
 */
package app.filters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import app.actions.DispatchLambda
import app.di.injection
import app.dialog.DialogInfo
import app.dialog.OpenVodDetails
import app.model.VodItem
import app.ui.bindings.FilterBinding
import app.ui.cards.VodCardDelegate
import app.ui.util.itemDiff
import app.util.vodTypeOf
import app.vod.VodRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import org.kodein.di.direct
import org.kodein.di.instance
import util.showMessage

/**
 * The other sources of a VOD (arguments "type" and "id"): the same title at other providers.
 * The filter icon is on while other sources are listed.
 */
class FilterFragment : DialogFragment() {
    @JvmField
    var binding: FilterBinding? = null
    val sources = MutableStateFlow<List<VodItem>>(emptyList())
    private val cards = ArrayObjectAdapter(VodCardDelegate())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FilterBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.grid.adapter = ItemBridgeAdapter(cards)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs on the view's lifecycle, so collection stops with the view while the flow keeps its
        // last list for a recreated view.
        viewLifecycleOwner.lifecycleScope.launch {
            // The icon updater is called inline, not launched, so the next list waits until it
            // finishes.
            sources.collect {
                cards.setItems(it, itemDiff)
                (FilterIconUpdater(this@FilterFragment, it.isNotEmpty(), null) as suspend CoroutineScope.() -> Unit)(this)
            }
        }
        // Uses the fragment's scope rather than the view's, on Default, so the blocking lookup
        // stays off the main thread and outlives a view rebuild.
        lifecycleScope.launch(Dispatchers.Default) { findSources() }
    }

    /** No other source shows error 21, a failed lookup error 22. */
    private fun findSources() {
        // Any throw, including requireArguments with no arguments, ends in onFailure.
        runCatching {
            val repository = injection.direct.instance<VodRepository>()
            val vod = repository.get(requireArguments())
            vod to repository.otherSources(vod)
        }.onSuccess { (vod, found) ->
            if (found.isEmpty()) showMessage { DispatchLambda(21, this, vod)() as DialogInfo }
            sources.value = found
        }.onFailure { showMessage { DispatchLambda(22, this, it)() as DialogInfo } }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        /**
         * Reuses OpenVodDetails' "type" and "id" arguments, the ones findSources passes to the
         * repository.
         */
        fun of(vod: VodItem) = FilterFragment().apply { arguments = OpenVodDetails(vodTypeOf(vod), vod.id).arguments }
    }
}
