/*
 * Shared base for Robolectric settings tests. openSettings builds the main activity, closes the
 * channel grid with back, and sends the menu key to the live TV screen, then keeps the resulting
 * settings fragment. It must run before any pane, row or press call, since activity and settings
 * are lateinit. Later helpers read the fragment's left and right child panes and find text views
 * by exact text. They poll the main looper until a row appears, then press the nearest clickable
 * ancestor of its label.
 */
package settings

import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.MainActivity
import app.di.injection
import com.staff.lvnew.R
import fr.selleren.atv.scenes.settings.SettingsFragment
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Starts the app, opens settings from live TV, and finds and presses rows by their text. */
@RunWith(RobolectricTestRunner::class)
abstract class SettingsRun {
    lateinit var activity: MainActivity
    lateinit var settings: SettingsFragment

    /**
     * Resolves T from the app's dependency container; reified, so the type argument at the call
     * site picks the binding.
     */
    inline fun <reified T : Any> get(): T = injection.direct.instance()

    fun openSettings() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Each step posts work to the main looper, and idling runs it so that the next lookup sees
        // the fragment that step produced.
        idle()
        activity.onBackPressedDispatcher.onBackPressed() // closes the channel grid
        idle()
        // The menu key on live TV opens settings.
        activity.navHost.childFragmentManager.primaryNavigationFragment!!.requireView()
            .dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU))
        idle()
        settings = activity.navHost.childFragmentManager.primaryNavigationFragment as SettingsFragment
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun pane(id: Int): Fragment = settings.childFragmentManager.findFragmentById(id)!!

    /** Waits (main looper and background work) until [done] holds. */
    fun waitFor(done: () -> Boolean) {
        // Up to 500 rounds of idle plus a 20 ms sleep, about 10 seconds of sleep in all, so
        // background work has time to post back to the main looper.
        repeat(500) {
            idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out")
    }

    fun texts(page: Fragment): List<String> =
        mutableListOf<String>().also { collect(page.requireView(), it) }

    private fun collect(v: View, out: MutableList<String>) {
        // Visibility is checked on each text view alone, not on its parents, so a visible label
        // inside a hidden group is still collected.
        if (v is TextView && v.visibility == View.VISIBLE) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    /** The pressable row of the last (or first) view in [page] showing [text], once it shows. */
    fun row(page: () -> Fragment, text: String, first: Boolean = false): View {
        // runCatching counts a missing pane as not shown, because pane() throws through !! or
        // requireView until the fragment and its view exist.
        waitFor { runCatching { matches(page(), text).isNotEmpty() }.getOrDefault(false) }
        // Matches come in depth-first order, so first is the earliest in the layout and last is
        // the one found last.
        var v: View = matches(page(), text).let { if (first) it.first() else it.last() }
        // Climbs to the first clickable ancestor; if none is clickable, the topmost ancestor that
        // is a View is returned.
        while (!v.isClickable && v.parent is View) v = v.parent as View
        return v
    }

    private fun matches(page: Fragment, text: String): List<View> =
        mutableListOf<View>().also { find(page.requireView(), text, it) }

    private fun find(v: View, text: String, out: MutableList<View>) {
        if (v is TextView && v.text.toString() == text) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text, out)
    }

    /**
     * Lambdas rather than values, so each call looks the pane up again after a press replaces it.
     */
    val leftPage = { pane(R.id.left) }
    val rightPage = { pane(R.id.right) }
    fun string(id: Int): String = activity.getString(id)
    fun pressLeft(text: String) = row(leftPage, text).performClick()
    fun pressRight(text: String) = row(rightPage, text).performClick()
}
