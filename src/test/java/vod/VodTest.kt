package vod

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.MainActivity
import app.adapter.BindingViewHolder
import app.catalog.CatalogFragment
import app.dates.DateFragment
import app.di.injection
import app.dialog.MessageDialog
import app.dialog.OpenVodDetails
import app.dialog.VodAction
import app.filters.FilterFragment
import app.model.VodItem
import app.model.VodItem.Name
import app.model.VodItem.Season
import app.ui.bindings.VodDetailsHeaderBinding
import app.ui.cards.VodDetailsHeaderDelegate
import app.ui.models.VodHeaderItem
import app.vod.VodRepository
import com.google.android.material.card.MaterialCardView
import com.staff.lvnew.R
import fr.selleren.atv.scenes.actor.ActorFragment
import fr.selleren.atv.scenes.vod.VodDialog
import fr.selleren.atv.scenes.vod_details.VodDetailsFragment
import ic.Category
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** V1-V4: VOD details, its rows, the VOD dialog, dates and filters, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class VodTest {
    private val series = VodItem(1, Name("Dune"), "A", "/no.png", "Spice", listOf("2021"), listOf(Season("S1", 8), Season("S2", 6)))
    private val movie = VodItem(2, Name("Heat"), "A", streamUrl = "http://127.0.0.1/heat.ts")
    private lateinit var activity: MainActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun start() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        listOf(series, movie, movie.copy(id = 3, provider = "B")).forEach(injection.direct.instance<VodRepository>()::add)
        idle()
    }

    private fun <T> waitFor(get: () -> T?): T {
        repeat(300) { idle(); get()?.let { return it }; Thread.sleep(10) }
        error("timed out")
    }

    /** Into live TV's container, the app's first screen. */
    private fun <F : Fragment> host(fragment: F) = fragment.also {
        activity.navHost.childFragmentManager.primaryNavigationFragment!!.childFragmentManager
            .beginTransaction().add(R.id.container, it).commitNow()
        idle()
    }

    /** The shown message, which is then closed. */
    private fun message(): String = waitFor {
        val dialog = activity.navHost.childFragmentManager.findFragmentByTag("Message") as MessageDialog?
        dialog?.dialog?.findViewById<TextView>(R.id.message)?.text?.toString()?.also { dialog.dismissNow() }
    }

    private fun View.find(text: String): TextView? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(text) }
        else -> null
    }

    private fun details(): View {
        activity.navHost.navController.navigate(OpenVodDetails(Category.Type.SERIES, 1))
        return waitFor { (activity.navHost.childFragmentManager.primaryNavigationFragment as? VodDetailsFragment)?.view?.find("S2") }.rootView
    }

    private fun View.card() = generateSequence(this) { it.parent as? View }.first { it is MaterialCardView } as MaterialCardView

    private fun ImageView.color() = (drawable as GradientDrawable?)?.color?.defaultColor

    @Test // V1 and its rules: height 60% of the width; title alpha 0 on every bind; adapters made once
    fun header() {
        start()
        val screen = details()
        assertEquals("A", screen.findViewById<TextView>(R.id.providerName).text.toString())
        screen.findViewById<View>(R.id.synopsisCard).performClick()
        assertEquals("Spice", message())

        val delegate = VodDetailsHeaderDelegate()
        val holder = delegate.onCreateViewHolder(FrameLayout(activity)) as BindingViewHolder.ViewHolder<*>
        val binding = holder.binding as VodDetailsHeaderBinding
        assertEquals((activity.resources.displayMetrics.widthPixels * 0.6).toInt(), binding.root.layoutParams.height)
        val item = VodHeaderItem("A", "Dune", "/no.png", "Spice", VodAction.of(movie), listOf("2021"))
        delegate.onBindViewHolder(holder, item)
        val adapters = listOf(binding.actions.adapter, binding.headerItems.adapter)
        binding.title.alpha = 1f
        delegate.onBindViewHolder(holder, item.copy(title = "Dune 2"))
        assertEquals(0f, binding.title.alpha)
        assertEquals(adapters, listOf(binding.actions.adapter, binding.headerItems.adapter))
        assertEquals(2, binding.actions.adapter!!.itemCount)
    }

    @Test // V2: the seasons row, 200 dp high; a focused season card takes the selection and its colour
    fun seasonsRow() {
        start()
        val screen = details()
        val row = screen.find("Seasons")!!.parent as View
        assertEquals((200 * activity.resources.displayMetrics.density).toInt(), row.layoutParams.height)
        val cards = listOf("S1", "S2").map { screen.find(it)!!.card() }
        assertEquals("6 episodes", cards[1].findViewById<TextView>(R.id.subtitle).text.toString())
        cards[1].onFocusChangeListener.onFocusChange(cards[1], true)
        idle()
        assertEquals(listOf(false, true), cards.map { it.isSelected })
        val inverse = cards[1].cardBackgroundColor.getColorForState(intArrayOf(android.R.attr.state_focused, android.R.attr.state_selected), 0)
        assertEquals(inverse and 0xFFFFFF or (38 shl 24), cards[1].cardBackgroundColor.getColorForState(cards[1].drawableState, 0))
    }

    @Test // V3: catalog logos (14), VOD dialog: details (23) and an action (24); errors 21, 22, 4
    fun vodDialog() {
        start()
        host(FilterFragment.of(series))
        assertEquals("Cannot find other sources for vod Dune", message())
        host(FilterFragment().apply { arguments = bundleOf("type" to Category.Type.MOVIES, "id" to 9) })
        assertEquals("Collection contains no element matching the predicate.", message())
        host(ActorFragment().apply { arguments = bundleOf("id" to 9) })
        assertEquals("Collection contains no element matching the predicate.", message())
        val catalog = host(CatalogFragment())
        assertEquals(listOf("Dune", "Heat"), waitFor { catalog.viewModel.value.logos.value.takeIf { it.size == 2 } }.map { it.name.value })
        waitFor { catalog.view?.find("Heat") }.card().performClick()
        idle()
        val dialog = catalog.childFragmentManager.findFragmentByTag("Vod") as VodDialog
        val buttons = dialog.requireDialog().window!!.decorView
        buttons.find("Other sources")!!.performClick()
        val filter = waitFor { dialog.childFragmentManager.findFragmentByTag("Filter") as FilterFragment? }
        assertEquals(listOf(3), waitFor { filter.sources.value.takeIf { it.isNotEmpty() } }.map { it.id })
        buttons.find("Details")!!.performClick()
        idle()
        assertEquals(R.id.vod_details, activity.navHost.navController.currentDestination!!.id)

    }

    @Test // V4: date hint; the check only on the card equal to the pick; the filter icon on and off
    fun datesAndFilter() {
        start()
        val dates = host(DateFragment().apply { arguments = bundleOf("days" to 2L) })
        val view = waitFor { dates.view?.find("Now") }.rootView
        val hint = dates.getString(R.string.you_can_choose_a_date_between_and_now, dates.dateFormatter.format(LocalDate.now().minusDays(2)))
        assertEquals(hint, view.findViewById<TextView>(R.id.hintText).text.toString())
        val today = dates.dateFormatter.format(LocalDate.now())
        fun icon(text: String) = view.find(text)!!.card().findViewById<ImageView>(R.id.icon).drawable
        assertNull(icon(today))
        view.find(today)!!.card().performClick()
        idle()
        assertNull(icon("Now"))
        assertEquals(0xFF43A047.toInt(), (icon(today) as GradientDrawable).color!!.defaultColor)

        val filter = host(FilterFragment.of(movie))
        val icon = waitFor { filter.binding?.icon?.takeIf { it.color() == 0xFFFDD835.toInt() } }
        icon.performClick()
        idle()
        assertEquals(0xFF616161.toInt(), icon.color())
    }
}
