/*
 * Bundles many small deferred actions into one function object. The constructor fixes an integer
 * kind plus a target and a payload, and each invoke switches on that kind, casts both values to
 * the types that branch expects, and runs its step. Many branches only build a DialogInfo from an
 * icon, a title looked up through the target and a message taken from the payload. Others update
 * view-model state, open a dialog, navigate, or launch work on Dispatchers.Default in a lifecycle
 * scope. No state is kept between calls, but each kind must be paired with matching target and
 * payload types or the casts throw.
 */
package app.actions

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentOnAttachListener
import androidx.leanback.widget.BaseGridView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.catalog.CatalogFragment
import app.catalog.CatalogViewModel
import app.dialog.DialogInfo
import app.dialog.OpenVodDetails
import app.dialog.VodAction
import app.grid.RowSelectionListener
import app.groups.GroupListFragment
import app.livetv.EpgItem
import app.livetv.EpgSelection
import app.livetv.LiveTvPane
import app.model.Channel
import app.model.ChannelGroup
import app.model.VodItem
import app.nav.CallbackGroup
import app.nav.ExplorerFragmentHolder
import app.player.CatchupViewModel
import app.ui.ChoiceListBuilder
import app.ui.Input
import app.ui.SettingsPage
import app.ui.SettingsSection
import app.util.vodTypeOf
import app.video.AspectRatio
import app.filters.FilterFragment
import app.work.TrackerController
import app.work.TrackerListener
import com.staff.lvnew.R
import fr.selleren.atv.scenes.actor.ActorFragment
import fr.selleren.atv.scenes.auth.AuthScreenFragment
import fr.selleren.atv.scenes.auth.QrCodeDialog
import fr.selleren.atv.scenes.catchup_player.CatchupPlayerFragment
import fr.selleren.atv.scenes.live.LiveTvFragment
import fr.selleren.atv.scenes.live.LiveTvViewModel
import fr.selleren.atv.scenes.live.fragments.channel_details.ChannelDetailsDialog
import fr.selleren.atv.scenes.live.fragments.channel_details.ChannelEpgDialog
import fr.selleren.atv.scenes.settings.EpgSourcePage
import fr.selleren.atv.scenes.vod.VodDialog
import fr.selleren.atv.scenes.vod_details.VodDetailsViewModel
import fr.selleren.atv.scenes.vod_details.VodPlayerFragment
import java.io.File
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds the branch selector and its two operands: target is the owner the branch acts through,
 * payload the data or listener it acts on. Any kind other than 0 to 28 falls to the else branch.
 */
class DispatchLambda(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : () -> Any? {

    /**
     * The result type depends on the branch (a File, a DialogInfo, Unit or a forwarded call
     * result), so a caller must know which kind it created before using the returned value.
     */
    override fun invoke(): Any? = when (kind) {
        // The path is built from the application context, so any Context passed as target gives
        // the same location; constructing the File only describes the path and does not create it.
        0 -> {
            val context = target as Context
            val c = payload as DataStoreDelegate
            // preferences file: datastore/<name>.preferences_pb
            File(context.applicationContext.filesDir, "datastore/${c.name}.preferences_pb")
        }
        1 -> {
            val fragment = payload as ExplorerFragmentHolder
            // Reads the current list once and passes each element to selectItem in list order; an
            // empty list does nothing.
            fragment.items.value.forEach { fragment.selectItem(it) }
        }
        2 -> {
            val tracker = (target as TrackerController).tracker
            val listener = payload as TrackerListener
            // stop tracking once the last listener is gone
            synchronized(tracker.lock) {
                // The && short-circuits, so stopTracking runs only when this call really removed
                // the listener and left the set empty; removing an unknown or already removed
                // listener changes nothing. Holding tracker.lock across both steps stops another
                // thread from adding a listener between the check and the stop.
                if (tracker.listeners.remove(listener) && tracker.listeners.isEmpty()) {
                    tracker.stopTracking()
                }
            }
        }
        3 -> DialogInfo(
            R.drawable.ic_info_outlined,
            (target as CatchupViewModel).context
                .getString(R.string.information),
            "Impossible to play media: ${(payload as Throwable).message}",
        )
        4 -> DialogInfo(
            R.drawable.ic_error_outlined,
            (target as ActorFragment)
                .getString(R.string.an_error_occured, ""),
            (payload as Throwable).message ?: "Code 1",
        )
        // Expects a failed Result: exceptionOrNull()!! throws NullPointerException when given a
        // successful one, and a failure without a message falls back to the fixed text.
        5 -> DialogInfo(
            R.drawable.ic_error_outlined,
            (target as AuthScreenFragment).getString(R.string.information),
            (payload as Result<*>).exceptionOrNull()!!.message ?: "Authentication failed",
        )
        6 -> DialogInfo(
            R.drawable.ic_error_outlined,
            (target as QrCodeDialog)
                .getString(R.string.information),
            (payload as Throwable).message ?: "Failed to authenticate",
        )
        // When the fragment has no view model yet the chosen ratio is dropped; the trailing Unit
        // gives the branch a fixed result either way.
        7 -> {
            val f = target as CatchupPlayerFragment
            val viewModel = f.viewModel
            if (viewModel != null) {
                viewModel.playerState.aspectRatio.value = payload as AspectRatio
            }
            Unit
        }
        // Uses localizedMessage rather than message, and like kind 5 requires a failed Result.
        8 -> DialogInfo(
            R.drawable.ic_error_outlined,
            (target as LiveTvFragment)
                .getString(R.string.an_error_occured, ""),
            (payload as Result<*>).exceptionOrNull()!!.localizedMessage ?: "Error",
        )
        9 -> DialogInfo(
            R.drawable.ic_error_outlined,
            (target as LiveTvFragment)
                .getString(R.string.an_error_occured, ""),
            "Playback failed: ${(payload as Throwable).message}",
        )
        10 -> DialogInfo(
            R.drawable.ic_error_outlined,
            (target as ChannelDetailsDialog)
                .getString(R.string.an_error_occured, ""),
            (payload as Throwable).message ?: "Code 1",
        )
        // Passes only the channel id to the new dialog, under the key channel_id, and attaches it
        // to the details dialog's child fragment manager with the tag Epg.
        11 -> {
            val channel = target as Channel
            val dialog = ChannelEpgDialog()
            dialog.arguments = bundleOf("channel_id" to channel.id)
            dialog.show(
                (payload as ChannelDetailsDialog).childFragmentManager, "Epg"
            )
        }
        // The input dialog starts with empty text; its callback keeps both the group list and the
        // details dialog. The later payload.parentFragmentManager compiles because the cast here
        // smart-casts payload.
        12 -> {
            val b = target as GroupListFragment
            val dialog = Input.create(
                b.getString(R.string.create_a_new_group),
                "",
                CallbackGroup(7, b, payload as ChannelDetailsDialog),
            )
            dialog.show(payload.parentFragmentManager, "Input")
        }
        13 -> {
            val dialog = target as ChannelDetailsDialog
            val group = payload as ChannelGroup
            // addToGroup runs in the dialog's lifecycle scope, so it is cancelled if the dialog is
            // destroyed; invoke returns Unit at once without waiting for it.
            dialog.lifecycleScope.launch(Dispatchers.Default) {
                dialog.addToGroup(group)
            }
            Unit
        }
        14 -> {
            val f = target as CatalogFragment
            // The Lazy is read only inside the coroutine, so any first creation of the view model
            // happens on Dispatchers.Default rather than on the calling thread.
            val viewModel = payload as Lazy<CatalogViewModel>
            f.lifecycleScope.launch(Dispatchers.Default) {
                viewModel.value.loadLogos()
            }
            Unit
        }
        15 -> {
            val h = payload as Lazy<*>
            val vm = h.value as LiveTvViewModel
            // Sets the selection with a zero offset before hiding the pane; both writes happen on
            // the calling thread in this order.
            vm.epg.selection.value = EpgSelection(target as EpgItem, Duration.ZERO)
            vm.pane.value = LiveTvPane.None
        }
        16 -> {
            // message is built but not used
            "Failed to add playlist: ${(payload as Throwable).message}"
            // The dialog text is fixed and does not include the throwable's message.
            DialogInfo(
                R.drawable.ic_error_outlined,
                (target as SettingsSection).getString(R.string.information),
                "Failed to add playlist. Please check your username and password and try again",
            )
        }
        17 -> DialogInfo(
            R.drawable.ic_error_outlined,
            (target as EpgSourcePage).getString(R.string.an_error_occured, ""),
            (payload as Result<*>).exceptionOrNull()!!.message ?: "Unknown error",
        )
        18 -> DialogInfo(
            R.drawable.ic_error_outlined,
            (target as EpgSourcePage).getString(R.string.information),
            "Invalid URL (${(payload as Throwable).message})",
        )
        19 -> {
            val p = target as SettingsPage
            // A restore is launched only while the restoring flag reads false. The Lazy is handed
            // on unread, so restorePurchases decides when to resolve it.
            if (!(p.restoring.value as Boolean)) {
                val lazy = payload as Lazy<*>
                p.lifecycleScope.launch(Dispatchers.Default) {
                    p.restorePurchases(lazy)
                }
            }
            Unit
        }
        // Forwards the payload unchanged and returns whatever onClick returns.
        20 -> (target as ChoiceListBuilder).onClick(payload)
        21 -> DialogInfo(
            R.drawable.ic_error_outlined,
            (target as FilterFragment)
                .getString(R.string.an_error_occured, ""),
            "Cannot find other sources for vod ${(payload as VodItem).name.value}",
        )
        22 -> DialogInfo(
            R.drawable.ic_error_outlined,
            (target as FilterFragment)
                .getString(R.string.an_error_occured, ""),
            (payload as Throwable).message ?: "Unknown error",
        )
        23 -> {
            // The destination gets the type that vodTypeOf derives from the item, together with
            // the item's id.
            val navController = (target as VodDialog).findNavController()
            val vod = payload as VodItem
            val id = vod.id
            navController.navigate(OpenVodDetails(vodTypeOf(vod), id))
        }
        24 -> {
            val dialog = target as VodDialog
            val action = payload as VodAction
            dialog.lifecycleScope.launch(Dispatchers.Default) {
                dialog.perform(action)
            }
            Unit
        }
        25 -> DialogInfo(
            R.drawable.ic_error_outlined,
            (target as VodDetailsViewModel)
                .context
                .getString(R.string.an_error_occured, ""),
            (payload as Throwable).localizedMessage ?: "Code 1",
        )
        // A NullPointerException payload, including any subclass, is shown as the external app
        // being unavailable; any other throwable shows its message, or an empty string when it has
        // none.
        26 -> DialogInfo(
            R.drawable.ic_info_outlined,
            (target as Fragment)
                .getString(R.string.information),
            if (payload is NullPointerException) "Cannot open Youtube app"
            else (payload as Throwable).message.orEmpty(),
        )
        27 -> {
            val f = target as VodPlayerFragment
            val viewModel = f.viewModel
            if (viewModel != null) {
                viewModel.playerState.aspectRatio.value = payload as AspectRatio
            }
            Unit
        }
        // This branch and the else branch undo a listener registration, so the payload must be the
        // same listener instance that was registered on that owner.
        28 -> {
            (target as FragmentManager).removeFragmentOnAttachListener(payload as FragmentOnAttachListener)
            Unit
        }
        else -> {
            (target as BaseGridView).removeOnChildViewHolderSelectedListener(payload as RowSelectionListener)
            Unit
        }
    }
}
