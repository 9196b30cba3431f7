/*
 * Starts the app, attaches a settings page, and sends an error message built by ErrorStateFactory
 * through showMessage. It then checks that a MessageDialog tagged "Message" appears under the nav
 * host. The test also checks the dialog's title and body, that its window fills the screen in both
 * directions, and that views inside it find the nav host's NavController.
 */
package core

import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.navigation.Navigation
import app.dialog.MessageDialog
import app.ui.ErrorStateFactory
import app.ui.SettingsPage
import com.staff.lvnew.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import util.showMessage

/** C2: the binding dialog base and the message dialog. */
@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    @Test
    fun messageReachesFullScreenDialogInNavHost() {
        val activity = startApp()
        val page = SettingsPage()
        activity.supportFragmentManager.beginTransaction().add(page, "page").commitNow()

        // showMessage only posts to the main looper, so idle() has to run before the dialog
        // exists.
        showMessage(ErrorStateFactory(page, IllegalStateException(), 2))
        idle()

        // The dialog is looked up in the nav host's child fragment manager, not the activity's.
        val dialog = activity.navHost.childFragmentManager.findFragmentByTag("Message") as MessageDialog
        val window = dialog.requireDialog().window!!
        val title = window.findViewById<TextView>(R.id.title)
        // The title is the error string formatted with an empty argument. With kind 2, the body is
        // "Error" followed by the exception's simple class name.
        assertEquals(activity.getString(R.string.an_error_occured, ""), title.text.toString())
        assertEquals("Error IllegalStateException", window.findViewById<TextView>(R.id.message).text.toString())
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.attributes.width)
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.attributes.height)
        // The dialog's views find the nav host's controller through the tag the base sets.
        assertSame(activity.navHost.navController, Navigation.findNavController(title.parent as View))
    }
}
