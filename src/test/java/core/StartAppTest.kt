/*
 * Shared Robolectric helpers for this package, plus a test that the app opens on live TV. startApp
 * builds MainActivity through setup and drains the main looper. syncPlaylist serves M3U and XMLTV
 * text on loopback and runs the container's PlaylistSyncer on it. card reaches the binding behind
 * a leanback grid position, and programme writes an XMLTV programme element with UTC times.
 */
package core

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import app.adapter.BindingViewHolder
import app.di.injection
import domain.EpgSource
import domain.EpgSourceRepository
import entities.UrlPlaylistSource
import fr.selleren.atv.scenes.live.LiveTvFragment
import ic.Playlist
import java.io.File
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.runBlocking
import org.kodein.di.direct
import org.kodein.di.instance
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import provider.PlaylistServer
import sync.PlaylistSyncer

/**
 * Runs everything queued on the main looper, including work posted by showMessage and during
 * startup.
 */
fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * setup() takes the activity through create, start and resume; idle() then runs what that posted.
 */
fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

/** Serves the M3U [entries] (and [xmltv] as an EPG source, kept served) on loopback and syncs them as adding a playlist does. */
fun syncPlaylist(entries: String, xmltv: String? = null, name: String = "p") {
    // Each text is served from its own temp file, which is deleted when the JVM exits.
    fun serve(text: String) = PlaylistServer(File.createTempFile("served", ".txt").apply { writeText(text); deleteOnExit() })
    // A guide server exists even without xmltv, serving empty text. Only the list server is closed
    // by use, so the guide stays served for later loads. The "#EXTM3U" header is added because
    // sync rejects a list whose first line lacks it.
    serve(xmltv ?: "").let { guide -> serve("#EXTM3U\n$entries").use { list ->
        if (xmltv != null) injection.direct.instance<EpgSourceRepository>().addSource(EpgSource("guide", guide.url), null)
        // getOrThrow makes a failed sync fail the calling test.
        runBlocking { injection.direct.instance<PlaylistSyncer>().sync(Playlist(name, name, UrlPlaylistSource(list.url))) }.getOrThrow()
    } }
}

/** The binding of card [i] in a leanback [grid]. */
fun card(grid: View, i: Int = 0) = (((grid as RecyclerView).findViewHolderForAdapterPosition(i) as ItemBridgeAdapter.ViewHolder)
    .viewHolder as BindingViewHolder.ViewHolder<*>).binding

/** An XMLTV programme of [channel] from [start] to [stop] (epoch milliseconds) holding [inner]. */
fun programme(channel: String, start: Long, stop: Long, inner: String = "") = listOf(start, stop)
    .map { DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z").format(Instant.ofEpochMilli(it).atOffset(ZoneOffset.UTC)) }
    .let { (from, to) -> "<programme start=\"$from\" stop=\"$to\" channel=\"$channel\">$inner</programme>" }

/** Starts the app as the launcher does and prints what its first screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @Test
    fun startsOnLiveTv() {
        val activity = startApp()
        // The nav host's first child fragment is the screen the app opened on.
        val screen = activity.navHost.childFragmentManager.fragments.first()
        val panes = screen.childFragmentManager.fragments.map { it::class.simpleName }
        // The printed line names the screen, its child panes, and every visible, non-blank text on
        // screen.
        println("First screen: ${screen::class.simpleName} $panes ${texts(activity.window.decorView)}")
        assertTrue(screen is LiveTvFragment)
        assertTrue(screen.requireView().isAttachedToWindow)
    }

    /**
     * Depth-first walk that collects the visible, non-blank texts of TextViews. Other kinds of
     * view contribute nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
