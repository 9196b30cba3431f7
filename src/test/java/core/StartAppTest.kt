package core

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.MainActivity
import fr.selleren.atv.scenes.live.LiveTvFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun startApp(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

/** Starts the app as the launcher does and prints what its first screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @Test
    fun startsOnLiveTv() {
        val activity = startApp()
        val screen = activity.navHost.childFragmentManager.fragments.first()
        val panes = screen.childFragmentManager.fragments.map { it::class.simpleName }
        println("First screen: ${screen::class.simpleName} $panes ${texts(activity.window.decorView)}")
        assertTrue(screen is LiveTvFragment)
        assertTrue(screen.requireView().isAttachedToWindow)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
