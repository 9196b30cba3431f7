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

/** Starts the app as the launcher does and prints what its first screen shows. */
@RunWith(RobolectricTestRunner::class)
class StartAppTest {
    @Test
    fun startsOnLiveTv() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.navHost.childFragmentManager.fragments.first()
        println("First screen: ${screen::class.simpleName} ${texts(activity.window.decorView)}")
        assertTrue(screen is LiveTvFragment)
        assertTrue(screen.requireView().isAttachedToWindow)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() && view.isShown }
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
