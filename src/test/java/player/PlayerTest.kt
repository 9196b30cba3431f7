/*
 * Opens the catchup and VOD player fragments through the navigation controller and checks their
 * labels, the media item they queue, track option cards, aspect ratio storage and error dialogs.
 * Every test starts from a freshly set-up main activity. catchup syncs a one-channel playlist
 * whose single programme begins at start, then navigates with that channel's id and start. Several
 * checks call DispatchLambda and ErrorDialogFactory directly with a fragment or view model as
 * target, so their results are compared without clicking.
 */
package player

import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.media3.ui.AspectRatioFrameLayout
import app.MainActivity
import app.actions.DispatchLambda
import app.di.injection
import app.dialog.DialogInfo
import app.dialog.MessageDialog
import app.model.Channel
import app.model.ChannelRepository
import app.video.AspectRatio
import app.vod.VodRepository
import catchup.player.CatchupInfoLoader
import catchup.player.ErrorDialogFactory
import com.staff.lvnew.R
import core.programme
import core.syncPlaylist
import fr.selleren.atv.scenes.catchup_player.CatchupPlayerFragment
import fr.selleren.atv.scenes.catchup_player.PlayerFragment
import fr.selleren.atv.scenes.vod_details.VodDetailsViewModel
import fr.selleren.atv.scenes.vod_details.VodPlayerFragment
import ic.Category
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.coroutines.launch
import kotlinx.datetime.Instant
import model.CatchupState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private lateinit var activity: MainActivity
    /**
     * The address the catchup player is expected to request: the channel's stream with the
     * programme start appended in whole seconds.
     */
    private val stream get() = "http://127.0.0.1:9/replay.ts?utc=${start / 1000}"
    // Monday 4 March 2024, 21:30 local time
    private val start = LocalDateTime.of(2024, 3, 4, 21, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    @Before
    fun startApp() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Navigates with the arguments as a bundle, idles so the destination is created, then casts
     * the primary fragment; a different destination fails with ClassCastException.
     */
    private fun open(action: Int, vararg args: Pair<String, Any?>): PlayerFragment {
        activity.navHost.navController.navigate(action, bundleOf(*args))
        idle()
        return activity.navHost.childFragmentManager.primaryNavigationFragment as PlayerFragment
    }

    // As live TV's replay tab opens it: a synced channel's id and a past programme's start.
    private fun catchup(): CatchupPlayerFragment {
        // The programme runs 1,800,000 ms, thirty minutes, from start.
        syncPlaylist("#EXTINF:-1,Arte\nhttp://127.0.0.1:9/replay.ts\n", "<tv>${programme("Arte", start, start + 1800_000)}</tv>")
        val id = injection.direct.instance<ChannelRepository>().channels.value.single().id
        return open(R.id.open_catchup_player, "channel_id" to id, "start" to start) as CatchupPlayerFragment
    }

    private fun load(f: CatchupPlayerFragment, state: CatchupState?) {
        // Runs the loader as a coroutine in the fragment's lifecycle scope with the given state,
        // then idles so its result reaches the views.
        f.lifecycleScope.launch(block = CatchupInfoLoader(f, state))
        idle()
    }

    private fun dialogs(): List<String?> {
        idle()
        // Bodies of all shown message dialogs, with null where a dialog has none.
        return activity.navHost.childFragmentManager.fragments.filterIsInstance<MessageDialog>()
            .map { it.requireArguments().getString("body") }
    }

    /**
     * Null when nothing is queued.
     */
    private fun played(f: PlayerFragment) = f.viewModel!!.player.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun catchupLabelsAndPlaysTheProgramme() {
        val f = catchup()
        assertEquals("Arte Monday 04 March | 21:30", f.binding!!.programInfo.text.toString())
        assertEquals(stream, played(f))
    }

    @Test
    fun catchupRules() {
        val f = catchup()
        val viewModel = f.viewModel!!
        // A null state clears the label and queues nothing.
        load(f, null)
        assertEquals("", f.binding!!.programInfo.text.toString())
        assertEquals(0, viewModel.player.mediaItemCount)
        // A programme with an empty stream address yields the error dialog instead.
        load(f, CatchupState(Channel("2", "TV5"), CatchupState.Program(Instant.fromEpochMilliseconds(start), "")))
        assertTrue(dialogs().contains("No stream address"))

        // Once the view model is gone, the loader still writes the TV5 label but queues nothing on
        // the old player.
        f.viewModel = null
        load(f, CatchupState(Channel("2", "TV5"), CatchupState.Program(Instant.fromEpochMilliseconds(start), stream)))
        assertEquals("TV5 Monday 04 March | 21:30", f.binding!!.programInfo.text.toString())
        assertEquals(0, viewModel.player.mediaItemCount)
    }

    @Test
    fun trackOptionsShowPerType() {
        val f = catchup()
        val b = f.binding!!
        b.audio.performClick()
        idle()
        assertEquals("Audio", b.cardTitle.text.toString())
        assertTrue(b.captionsCard.isShown)

        b.nextEpisode.performClick()
        idle()
        assertFalse(b.captionsCard.isShown)

        b.aspectRatio.performClick()
        idle()
        val adapter = b.captionsGrid.adapter!!
        // Three ratios are offered. Binding the third row and clicking it selects ZOOM, applies it
        // to the player view and hides the card.
        assertEquals(3, adapter.itemCount)
        val holder = adapter.createViewHolder(b.captionsGrid, 0)
        adapter.bindViewHolder(holder, 2)
        holder.itemView.performClick()
        idle()
        assertEquals(AspectRatio.ZOOM, f.viewModel!!.playerState.aspectRatio.value)
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, b.playerView.resizeMode)
        assertFalse(b.captionsCard.isShown)
    }

    @Test
    fun aspectRatioIsStoredOnlyWithAViewModel() {
        val f = catchup()
        DispatchLambda(7, f, AspectRatio.FILL)()
        assertEquals(AspectRatio.FILL, f.viewModel!!.playerState.aspectRatio.value)
        f.viewModel = null
        // Without a view model, the dispatch returns Unit instead of throwing.
        assertEquals(Unit, DispatchLambda(7, f, AspectRatio.ZOOM)())
    }

    @Test
    fun playerErrorDialogs() {
        val f = catchup()
        // Setting the error state makes the fragment show a dialog naming the exception class.
        f.viewModel!!.playerState.error.value = IllegalStateException()
        assertTrue(dialogs().contains("Playback error (IllegalStateException)"))

        // With 0, the exception message becomes the body under an information title; with -1, a
        // generic title and a code body are used.
        val info = ErrorDialogFactory(f, IllegalStateException("bad"), 0)()
        assertEquals(DialogInfo(R.drawable.ic_error_outlined, "Information", "bad"), info)
        val other = ErrorDialogFactory(f, IllegalStateException(), -1)()
        assertEquals("An error occurred " to "Error code 1", other.title to other.body)

        fun body(kind: Int, target: Any?, error: Throwable) = (DispatchLambda(kind, target, error)() as DialogInfo).body
        assertEquals("Impossible to play media: gone", body(3, f.viewModel, Exception("gone")))
        // The VOD details view model is built here only to serve as the dispatch target.
        assertEquals("Code 1", body(25, VodDetailsViewModel(activity, VodRepository(), Category.Type.MOVIES, 1, mc.ViewModel(activity)), Exception()))
        assertEquals("Cannot open Youtube app", body(26, f, NullPointerException("x")))
        // An exception without a message gives an empty body.
        assertEquals("", body(26, f, Exception()))
    }

    @Test
    fun vodPlayerBindsAndPlays() {
        val f = open(R.id.open_vod_player, "url" to "http://127.0.0.1:9/movie.ts", "title" to "Film") as VodPlayerFragment
        val b = f.binding!!
        assertEquals("Film", b.title.text.toString())
        assertEquals(f.viewModel!!.player, b.playerView.player)
        assertEquals("http://127.0.0.1:9/movie.ts", played(f))
        // A single click moves the VOD ratio to FILL.
        b.aspectRatio.performClick()
        assertEquals(AspectRatio.FILL, f.viewModel!!.playerState.aspectRatio.value)

        // A link of this kind produces the cannot-open dialog instead of playback.
        open(R.id.open_vod_player, "url" to "https://www.youtube.com/watch?v=x", "title" to "Trailer")
        assertTrue(dialogs().contains("Cannot open Youtube app"))
    }
}
