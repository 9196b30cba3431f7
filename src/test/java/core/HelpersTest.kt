package core

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.carousel.CarouselDebugDecoration
import app.carousel.Keyline
import app.elevation.ElevationOverlayProvider
import app.layout.LayoutHelper
import app.live.labels.intervalLabelMapper
import app.live.labels.secondsLabel
import app.ui.ErrorStateFactory
import app.ui.LiveUiSettingsItems
import app.ui.SettingsPage
import com.google.android.material.carousel.CarouselLayoutManager
import com.staff.lvnew.R
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C4: ElevationOverlayProvider, LayoutHelper, CarouselDebugDecoration, labels, ErrorStateFactory. */
@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    @Test
    fun elevationOverlayReadsTheme() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_NexTvANDROIDTV)
        val provider = ElevationOverlayProvider(context)
        assertEquals(0xFF1C1B1F.toInt(), provider.surfaceColor)
        assertEquals(context.resources.displayMetrics.density, provider.density)
    }

    @Test
    fun layoutHelperCalls() {
        val layers = LayerDrawable(arrayOf(ColorDrawable(), ColorDrawable()))
        LayoutHelper.setLayerCenterGravity(layers)
        LayoutHelper.setLayerSize(layers, 12, 34)
        assertEquals(listOf(Gravity.NO_GRAVITY, Gravity.CENTER), listOf(layers.getLayerGravity(0), layers.getLayerGravity(1)))
        assertEquals(12, layers.getLayerWidth(1))
        val builder = StaticLayout.Builder.obtain("text", 0, 4, TextPaint(), 100)
        LayoutHelper.setAlignment(builder, Layout.Alignment.ALIGN_OPPOSITE)
        assertEquals(Layout.Alignment.ALIGN_OPPOSITE, builder.build().alignment)
    }

    @Test
    fun carouselDecorationDrawsOneLinePerKeyline() {
        val recycler = RecyclerView(startApp())
        recycler.layoutManager = CarouselLayoutManager()
        recycler.adapter = ItemBridgeAdapter(ArrayObjectAdapter())
        recycler.setPadding(0, 7, 0, 3)
        recycler.measure(exactly(200), exactly(100))
        recycler.layout(0, 0, 200, 100)
        val lines = mutableListOf<List<Float>>()
        val canvas = object : Canvas() {
            override fun drawLine(x0: Float, y0: Float, x1: Float, y1: Float, paint: Paint) {
                lines += listOf(y0, y1)
            }
        }
        val decoration = CarouselDebugDecoration()
        decoration.onDraw(canvas, recycler, RecyclerView.State())
        assertTrue(lines.isEmpty())
        decoration.keylines = listOf(Keyline(), Keyline())
        decoration.onDraw(canvas, recycler, RecyclerView.State())
        assertEquals(listOf(listOf(7f, 97f), listOf(7f, 97f)), lines)
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    @Test
    fun labelsAndErrorStates() {
        val activity = startApp()
        val items = LiveUiSettingsItems()
        val page = SettingsPage()
        activity.supportFragmentManager.beginTransaction().add(items, "items").add(page, "page").commitNow()

        assertTrue(intervalLabelMapper(5)(5 to "five"))
        assertFalse(intervalLabelMapper(5)(6 to "six"))
        assertEquals(activity.getString(R.string.disabled), items.secondsLabel(Duration.INFINITE))
        assertEquals("90s", items.secondsLabel(90.seconds))

        assertEquals("Error code 1", ErrorStateFactory(page, RuntimeException(), 0)().body)
        assertEquals("Error RuntimeException", ErrorStateFactory(page, RuntimeException(), 3)().body)
        assertEquals("told", ErrorStateFactory(page, RuntimeException("told"), 3)().body)
    }
}
