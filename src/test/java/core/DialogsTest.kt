package core

import android.content.Context
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.navigation.Navigation
import app.dialog.MessageDialog
import app.ui.ErrorStateFactory
import app.ui.SettingsPage
import com.staff.lvnew.R
import e.j0_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.showMessage

/** C2: the binding dialog base and the message dialog; C3: the dialog base in e/j0_2.kt. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    @Test
    fun messageReachesFullScreenDialogInNavHost() {
        val activity = startApp()
        val page = SettingsPage()
        activity.supportFragmentManager.beginTransaction().add(page, "page").commitNow()

        showMessage(ErrorStateFactory(page, IllegalStateException(), 2))
        idle()

        val dialog = activity.navHost.childFragmentManager.findFragmentByTag("Message") as MessageDialog
        val window = dialog.requireDialog().window!!
        val title = window.findViewById<TextView>(R.id.title)
        assertEquals(activity.getString(R.string.an_error_occured, ""), title.text.toString())
        assertEquals("Error IllegalStateException", window.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.attributes.width)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.attributes.height)
        // The dialog's views find the nav host's controller through the tag the base sets.
        assertSame(activity.navHost.navController, Navigation.findNavController(title.parent as View))
    }

    class Plain(context: Context) : j0_2(context, 0)

    @Test
    fun dialogBaseShowsContentThroughDelegate() {
        val activity = startApp()
        val dialog = Plain(activity)
        val text = TextView(activity).apply { id = R.id.message; text = "shown" }
        dialog.setContentView(text)
        dialog.show()
        idle()

        assertSame(text, dialog.findViewById<TextView>(R.id.message))
        assertSame(dialog.window!!.decorView, text.rootView)
        // Theme 0 falls back to the activity theme's dialogTheme.
        assertEquals(R.style.FullScreenDialog, (dialog.context as android.view.ContextThemeWrapper).themeResId)
        dialog.dismiss()
        assertFalse(dialog.isShowing)
    }
}
