package vod

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.*
import android.widget.*
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.MainActivity
import app.adapter.BindingViewHolder.ViewHolder
import app.catalog.CatalogFragment
import app.dates.DateFragment
import app.di.injection
import app.dialog.OpenVodDetails
import app.dialog.VodAction
import app.filters.FilterFragment
import app.model.VodItem
import app.model.VodItem.*
import app.ui.bindings.VodDetailsHeaderBinding
import app.ui.cards.VodDetailsHeaderDelegate
import app.ui.models.VodHeaderItem
import app.vod.*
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
    private val dune = VodItem(1, Name("Dune"), "A", "/no", "Spice", seasons = listOf(Season("S1", 8), Season("S2", 6)), actors = listOf(Actor(9, "Zed")))
    private val heat = VodItem(2, Name("Heat"), "A", streamUrl = "http://127.0.0.1/a.ts")
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val nav = activity.navHost

    init {
        listOf(dune, heat, heat.copy(id = 3, provider = "B")).forEach(injection.direct.instance<VodRepository>()::add)
    }

    private fun <T> wait(get: () -> T?): T {
        repeat(300) { shadowOf(Looper.getMainLooper()).idle(); get()?.let { return it }; Thread.sleep(10) }
        error("timeout")
    }

    private fun <F : Fragment> host(f: F) = f.also {
        nav.childFragmentManager.primaryNavigationFragment!!.childFragmentManager.beginTransaction().add(R.id.container, it).commitNow()
    }

    private fun message(text: String) =
        wait { (nav.childFragmentManager.findFragmentByTag("Message") as app.dialog.MessageDialog?)?.dialog?.window?.decorView?.find(text) }

    private fun View.find(s: String): TextView? = if (this is TextView && text.toString() == s) this
        else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(s) } }

    private fun View.card() = generateSequence(this) { it.parent as? View }.first { it is MaterialCardView } as MaterialCardView

    private fun ImageView.color() = (drawable as GradientDrawable?)?.color?.defaultColor

    private fun details(): View {
        nav.navController.navigate(OpenVodDetails(Category.Type.SERIES, 1))
        return wait { nav.childFragmentManager.primaryNavigationFragment?.view?.find("S2")?.rootView }
    }

    private fun catalog(): CatalogFragment {
        val live = nav.childFragmentManager.primaryNavigationFragment as LiveTvFragment
        live.viewModel.pane.value = LiveTvPane.None
        wait { live.view?.takeIf { it.isFocused } }.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_TV_CONTENTS_MENU))
        return wait { live.childFragmentManager.findFragmentById(R.id.container) as? CatalogFragment }
    }

    @Test // V1, and rules: height, title alpha, adapters kept
    fun header() {
        details().findViewById<View>(R.id.synopsisCard).performClick()
        message("Spice")
        val delegate = VodDetailsHeaderDelegate()
        val holder = delegate.onCreateViewHolder(android.widget.FrameLayout(activity)) as ViewHolder<*>
        val b = holder.binding as VodDetailsHeaderBinding
        assertEquals((activity.resources.displayMetrics.widthPixels * 0.6).toInt(), b.root.layoutParams.height)
        val item = VodHeaderItem("A", "Dune", "/no", "Spice", VodAction.of(heat), listOf("2021"))
        delegate.onBindViewHolder(holder, item)
        val adapters = listOf(b.actions.adapter, b.headerItems.adapter)
        b.title.alpha = 1f
        delegate.onBindViewHolder(holder, item)
        assertEquals(0f, b.title.alpha)
        assertEquals(listOf("A", "Dune", "Spice"), listOf(b.providerName, b.title, b.synopsis).map { it.text.toString() })
        assertEquals(adapters, listOf(b.actions.adapter, b.headerItems.adapter))
    }

    @Test // V2, the actors row (on by the toggle) and actor error 4
    fun seasonsRow() {
        val screen = details()
        assertEquals(200, (screen.find("Seasons")!!.parent as View).layoutParams.height)
        val cards = listOf("S1", "S2").map { screen.find(it)!!.card() }
        cards[1].onFocusChangeListener.onFocusChange(cards[1], true)
        assertEquals(listOf(false, true), wait { cards.map { it.isSelected }.takeIf { it[1] } })
        assertEquals(38, cards[1].cardBackgroundColor.getColorForState(cards[1].drawableState, 0) ushr 24)
        screen.find("Zed")!!.card().performClick()
        message("Collection contains no element matching the predicate.")
        injection.direct.instance<mc.ViewModel>().edit { it[mc.ViewModel.SHOW_ACTORS] = false }
        assertEquals(null, details().find("Zed"))
    }

    @Test // V3, and the filter icon on and off
    fun vodDialog() {
        val none = host(FilterFragment.of(dune))
        message("Cannot find other sources for vod Dune")
        assertEquals(0xFF616161.toInt(), none.binding!!.icon.color())
        host(FilterFragment().apply { arguments = bundleOf() })
        message("Unknown error").rootView.find(activity.getString(R.string.an_error_occured, ""))!!
        val catalog = catalog()
        wait { catalog.view?.find("Heat") }.card().performClick()
        val dialog = wait { catalog.childFragmentManager.findFragmentByTag("Vod") as VodDialog? }
        val buttons = dialog.requireDialog().window!!.decorView
        buttons.find("Other sources")!!.performClick()
        val filter = wait { dialog.childFragmentManager.findFragmentByTag("Filter") as FilterFragment? }
        wait { filter.binding?.icon?.takeIf { it.color() == 0xFFFDD835.toInt() } }
        assertEquals(3, filter.sources.value.single().id)
        buttons.find("Details")!!.performClick()
        wait { nav.navController.currentDestination?.takeIf { it.id == R.id.vod_details } }
    }

    @Test // V4, and the check only on the card equal to the pick
    fun dates() {
        val catalog = catalog()
        catalog.requireView().findViewById<View>(R.id.grid).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CALENDAR))
        val dates = wait { catalog.parentFragmentManager.findFragmentById(R.id.container) as? DateFragment }
        val view = wait { dates.view?.find("Now") }.rootView
        val f = dates.dateFormatter
        val hint = dates.getString(R.string.you_can_choose_a_date_between_and_now, f.format(LocalDate.now().minusDays(7)))
        assertEquals(view.find(hint)?.id, R.id.hintText)
        fun icon(text: String) = view.find(text)!!.card().findViewById<ImageView>(R.id.icon).color()
        val today = f.format(LocalDate.now())
        assertEquals(listOf(0xFF43A047.toInt(), null), listOf(icon("Now"), icon(today)))
        view.find(today)!!.card().performClick()
        assertEquals(null, wait { icon(today) }.let { icon("Now") })
    }
}
