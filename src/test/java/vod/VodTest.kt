/*
 * Robolectric tests of the VOD screens. The init block syncs two playlists: A holds two Dune
 * episodes, an Alien episode and the movie Heat, and B holds Heat alone. It then gives every VOD
 * item a synopsis and one actor, so the details header and the actors row have content. Each test
 * builds the main activity fresh and reaches its screen by navigation, key events or fragment
 * transactions, polling with wait until the views appear. message reads text from the dialog
 * tagged Message, which shows both the synopsis and errors here.
 */
package vod

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.MainActivity
import app.adapter.BindingViewHolder.ViewHolder
import app.catalog.CatalogFragment
import app.dates.DateFragment
import app.di.injection
import app.dialog.OpenVodDetails
import app.dialog.VodAction
import app.filters.FilterFragment
import app.model.VodItem
import app.ui.bindings.VodDetailsHeaderBinding
import app.ui.cards.VodDetailsHeaderDelegate
import app.ui.models.VodHeaderItem
import app.vod.*
import core.syncPlaylist
import fr.selleren.atv.scenes.vod_details.VodPlayerFragment
import kc.*
import kotlinx.coroutines.flow.update
import com.google.android.material.card.MaterialCardView
import com.staff.lvnew.R
import app.livetv.LiveTvPane
import fr.selleren.atv.scenes.live.LiveTvFragment
import fr.selleren.atv.scenes.vod.VodDialog
import ic.Category
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VodTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val nav = activity.navHost
    /**
     * Heat is in both playlists, so from A it has exactly one other source, B, which the filter
     * test asserts.
     */
    private val heat = "#EXTINF:-1,Heat\nhttp://127.0.0.1:9/movie/h.ts\n"
    private val dune: VodItem

    init {
        syncPlaylist("#EXTINF:-1 group-title=\"SF\",Dune S02E01\nhttp://127.0.0.1:9/series/1\n#EXTINF:-1 group-title=\"SF\",Dune S01E01\nhttp://127.0.0.1:9/series/2\n" +
            "#EXTINF:-1 group-title=\"SF\",Alien S01E01\nhttp://127.0.0.1:9/series/3\n$heat", name = "A")
        syncPlaylist(heat, name = "B")
        val vods = injection.direct.instance<VodRepository>().items
        // Every item is changed, so Dune's details show Spice and the actor Zed.
        vods.update { l -> l.map { it.copy(synopsis = "Spice", actors = listOf(Actor(9, "Zed"))) } } // the playlists carry neither
        // The lookup expects the repository to hold an item named just Dune, with the season and
        // episode tags parsed off the titles.
        dune = vods.value.first { it.name.value == "Dune" }
    }

    private fun <T> wait(get: () -> T?): T {
        // Polls up to 300 times, draining the main looper and sleeping 10 ms between tries, about
        // 3 seconds of sleep in all; the first non-null result returns at once.
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); get()?.let { return it }; Thread.sleep(10) }
        error("timeout")
    }

    private fun <F : Fragment> host(f: F) = f.also {
        // Adds the fragment into the container of the current screen and commits now, so its view
        // exists when host returns.
        nav.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.beginTransaction().add(R.id.container, it).commitNow()
    }

    private fun message(text: String) =
        wait { (nav.childFragmentManager.findFragmentByTag("Message") as app.dialog.MessageDialog?)?.dialog?.window?.decorView?.find(text) }

    private fun View.find(s: String): TextView? = if (this is TextView && text.toString() == s) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(s) } }

    /**
     * Walks up the parents from this view to the first MaterialCardView and throws
     * NoSuchElementException when there is none.
     */
    private fun View.card() = generateSequence(this) { it.parent as? View }.first { it is MaterialCardView } as MaterialCardView

    /**
     * The fill colour of the icon's GradientDrawable, or null when the icon has no drawable; a
     * drawable of another type fails the cast.
     */
    private fun ImageView.color() = (drawable as GradientDrawable?)?.color?.defaultColor

    private fun details(): View {
        nav.navController.navigate(OpenVodDetails(Category.Type.SERIES, dune.id))
        // The S2 label marks the details screen as loaded, and its rootView is returned so later
        // finds search the whole window.
        return wait { nav.childFragmentManager.primaryNavigationFragment?.view?.find("S2")?.rootView }
    }

    private fun dialog(): VodDialog {
        val catalog = catalog()
        // Clicks the card enclosing the Heat title, then waits for the dialog tagged Vod to attach
        // to the catalog's child manager.
        wait { catalog.view?.find("Heat") }.card().performClick()
        return wait { catalog.childFragmentManager.findFragmentByTag("Vod") as VodDialog? }
    }

    private fun catalog(): CatalogFragment {
        val live = nav.childFragmentManager.primaryNavigationFragment as LiveTvFragment
        // Sets the pane to None and waits until the live TV view holds focus before it sends the
        // contents menu key, which opens the catalog in its container.
        live.viewModel.pane.value = LiveTvPane.None
        wait { live.view?.takeIf { it.isFocused } }.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TV_CONTENTS_MENU))
        return wait { live.childFragmentManager.findFragmentById(R.id.container) as? CatalogFragment }
    }

    @Test // V1, and rules: height, title alpha, adapters kept
    fun header() {
        // Clicking the synopsis card shows the full synopsis in the message dialog.
        details().findViewById<View>(R.id.synopsisCard).performClick()
        message("Spice")
        val delegate = VodDetailsHeaderDelegate()
        val holder = delegate.onCreateViewHolder(android.widget.FrameLayout(activity)) as ViewHolder<*>
        val b = holder.binding as VodDetailsHeaderBinding
        // The header height is 60% of the screen width, truncated: a 320-pixel-wide display gives
        // 192.
        assertEquals((activity.resources.displayMetrics.widthPixels * 0.6).toInt(), b.root.layoutParams.height)
        val item = VodHeaderItem("A", "Dune", "/no", "Spice", VodAction.of(dune), listOf("2021"))
        delegate.onBindViewHolder(holder, item)
        val adapters = listOf(b.actions.adapter, b.headerItems.adapter)
        // Alpha is forced to 1 before the second bind, so the next assertion proves that binding
        // resets it to 0.
        b.title.alpha = 1f
        delegate.onBindViewHolder(holder, item)
        assertEquals(0f, b.title.alpha)
        assertEquals(listOf("A", "Dune", "Spice"), listOf(b.providerName, b.title, b.synopsis).map { it.text.toString() })
        // The same adapter instances after rebinding show that the bind keeps the row adapters
        // instead of creating new ones.
        assertEquals(adapters, listOf(b.actions.adapter, b.headerItems.adapter))
    }

    @Test // V2, the actors and similar content rows (on by their toggles) and actor error 4
    fun seasonsRow() {
        val screen = details()
        assertEquals(200, (screen.find("Seasons")!!.parent as View).layoutParams.height)
        val cards = listOf("S1", "S2").map { screen.find(it)!!.card() }
        cards[1].onFocusChangeListener.onFocusChange(cards[1], true)
        assertEquals(listOf(false, true), wait { cards.map { it.isSelected }.takeIf { it[1] } })
        // ushr 24 takes the alpha byte of the focused card's background colour for its current
        // state; 38 of 255 is about 15% opacity.
        assertEquals(38, cards[1].cardBackgroundColor.getColorForState(cards[1].drawableState, 0) ushr 24)
        (nav.childFragmentManager.primaryNavigationFragment!!.view as RecyclerView).scrollToPosition(3)
        wait { screen.find("Alien") }.card()
        screen.find("Zed")!!.card().performClick()
        // This text is the message of Kotlin's first when no element matches, so that failure from
        // the actor click is shown as is.
        message("Collection contains no element matching the predicate.")
        // Both toggles are turned off in the view model.
        injection.direct.instance<mc.ViewModel>().edit { it[mc.ViewModel.SHOW_ACTORS] = false; it[mc.ViewModel.SHOW_SIMILAR_CONTENT] = false }
        // A freshly opened details screen then shows neither the actor nor the similar title.
        assertEquals(null, details().run { find("Zed") ?: find("Alien") })
    }

    @Test // V3, and the filter icon on and off
    fun vodDialog() {
        // Dune is only in playlist A, so the filter finds no other source, shows that message, and
        // leaves its icon grey.
        val none = host(FilterFragment.of(dune))
        message("Cannot find other sources for vod Dune")
        assertEquals(0xFF616161.toInt(), none.binding!!.icon.color())
        // Empty arguments give the fragment nothing to look up, and the dialog shows the generic
        // error text.
        host(FilterFragment().apply { arguments = bundleOf() })
        message("Unknown error").rootView.find(activity.getString(R.string.an_error_occured, ""))!!
        val dialog = dialog()
        val buttons = dialog.requireDialog().window!!.decorView
        buttons.find("Other sources")!!.performClick()
        val filter = wait { dialog.childFragmentManager.findFragmentByTag("Filter") as FilterFragment? }
        // Waits until the icon turns yellow, the colour it takes once another source was found.
        wait { filter.binding?.icon?.takeIf { it.color() == 0xFFFDD835.toInt() } }
        assertEquals("B", filter.sources.value.single().provider)
        buttons.find("Details")!!.performClick()
        // The Details button must navigate to the vod_details destination.
        wait { nav.navController.currentDestination?.takeIf { it.id == R.id.vod_details } }
    }

    @Test // from the start through a served playlist: V3's play and P5: a catalog card plays its movie, which enters the movies history
    fun play() {
        dialog().requireDialog().window!!.decorView.find("Playback")!!.performClick()
        val player = wait { nav.childFragmentManager.primaryNavigationFragment as? VodPlayerFragment }
        // wait retries until the player has a media item, whose URI must be Heat's URL from the
        // playlist.
        assertEquals("http://127.0.0.1:9/movie/h.ts", wait { player.viewModel!!.player.currentMediaItem }.localConfiguration!!.uri.toString())
        // Starting playback records exactly one movie history entry with Heat's URL and title.
        assertEquals(listOf(MovieEntry(Watched("http://127.0.0.1:9/movie/h.ts", "Heat"))), injection.direct.instance<MoviesHistory>().loadHistory().getOrThrow())
    }

    @Test // V4 with the calendar key on the focused catalog, and the check only on the card equal to the pick
    fun dates() {
        val catalog = catalog()
        // The calendar key is dispatched to the activity, and the date picker is then expected in
        // the catalog's parent container.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CALENDAR))
        val dates = wait { catalog.parentFragmentManager.findFragmentById(R.id.container) as? DateFragment }
        val view = wait { dates.view?.find("Now") }.rootView
        val f = dates.dateFormatter
        // The hint names the date seven days back as the earliest choice.
        val hint = dates.getString(R.string.you_can_choose_a_date_between_and_now, f.format(LocalDate.now().minusDays(7)))
        assertEquals(view.find(hint)?.id, R.id.hintText)
        fun icon(text: String) = view.find(text)!!.card().findViewById<ImageView>(R.id.icon).color()
        val today = f.format(LocalDate.now())
        // Before any pick only Now carries the green check, and today's card icon has no drawable.
        assertEquals(listOf(0xFF43A047.toInt(), null), listOf(icon("Now"), icon(today)))
        view.find(today)!!.card().performClick()
        // After today is clicked, wait until today's icon has a colour; Now must then have lost
        // its check.
        assertEquals(null, wait { icon(today) }.let { icon("Now") })
    }
}
