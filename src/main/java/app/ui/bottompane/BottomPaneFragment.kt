/*
 * Builds the home toolbar from a list of states and keeps its cards in step with one shared
 * ViewStatePicker. ToolbarPresenter renders each card by launching a HomeToolbarUpdater coroutine
 * against the picker's current selection. The fragment preselects the state of the playing channel
 * before it starts listening. It reacts only to later selections, first redrawing every card and
 * then either playing the chosen channel or switching the live pane to the grid.
 */
package app.ui.bottompane

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.lifecycle.lifecycleScope
import app.actions.DispatchLambda
import app.adapter.BindingViewHolder
import app.adapter.BindingViewHolder.ViewHolder as CardHolder
import app.channels.HomeState
import app.channels.HomeToolbarUpdater
import app.channels.ProgramState
import app.channels.ViewState
import app.channels.ViewStatePicker
import app.di.injection
import app.items.ProgramItem
import app.livetv.EpgItem
import app.livetv.LiveTvPane
import app.model.ChannelRepository
import app.ui.bindings.CaptionCardBinding
import fr.selleren.atv.scenes.live.LiveTvViewModel
import fr.selleren.atv.scenes.live.liveTv
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

/** Home toolbar cards, each rendered by HomeToolbarUpdater against the picked state. */
class ToolbarPresenter(private val scope: CoroutineScope, private val picker: ViewStatePicker) :
    BindingViewHolder<CaptionCardBinding>(CaptionCardBinding::inflate) {
    /**
     * The suppression covers the cast of update to a suspend block so that it can be launched
     * directly.
     */
    @Suppress("UNCHECKED_CAST")
    override fun bind(holder: CardHolder<CaptionCardBinding>, item: Any?) {
        // The selection is read at bind time, so a card changes its look only when it is rebound.
        val update = HomeToolbarUpdater(holder.binding, item as ViewState, picker.selected.value, picker, null)
        // The scope is the fragment's view lifecycle scope, so pending updates are cancelled when
        // the view is destroyed.
        scope.launch(block = update as suspend CoroutineScope.() -> Unit)
    }
}

/** The home toolbar: Home, then a card per channel; Home opens the grid, a channel plays. */
class BottomPaneFragment : Fragment() {
    /**
     * This field outlives the fragment's views, and each onCreateView resets its selection.
     */
    val picker = ViewStatePicker()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BottomPaneInflater(inflater, container, false)
        // The channels are read once as a value, so this toolbar does not follow later changes to
        // the channel list.
        val channels = injection.direct.instance<ChannelRepository>().channels.value
        // Home always comes first; for example, three channels give four states, with Home at
        // index 0.
        val states = listOf(HomeState) + channels.map { ProgramState(ProgramItem(it)) }
        val playing = liveTv.epg.selection.value?.item?.channel
        // If nothing is playing, or the channel is not in the list, find returns null and Home is
        // chosen.
        picker.selected.value = states.find { it is ProgramState && it.programItem.channel == playing } ?: HomeState
        val adapter = ArrayObjectAdapter(ToolbarPresenter(viewLifecycleOwner.lifecycleScope, picker))
        adapter.setItems(states, null)
        binding.grid.adapter = ItemBridgeAdapter(adapter)
        viewLifecycleOwner.lifecycleScope.launch {
            // drop(1) skips the first emission, which is the preselection made above, so opening
            // the toolbar neither replays a channel nor resets the pane.
            picker.selected.drop(1).collect { state ->
                adapter.notifyArrayItemRangeChanged(0, adapter.size())
                // For the states built here, the else branch is HomeState.
                if (state is ProgramState) DispatchLambda(15, EpgItem(state.programItem.channel), activityViewModels<LiveTvViewModel>()).invoke()
                else liveTv.pane.value = LiveTvPane.Grid
            }
        }
        // Cards are added through the adapter, so only the root is returned.
        return binding.root
    }
}
