package util

import android.os.Handler
import android.os.Looper
import app.MainActivity
import app.dialog.MessageDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import messages.InfoMessage

/**
 * Builds the message on the main thread and shows it in the message dialog of the started
 * activity's nav host; nothing shows while no activity is started.
 */
fun showMessage(message: () -> InfoMessage) {
    Handler(Looper.getMainLooper()).post {
        val host = MainActivity.shown?.navHost ?: return@post
        MessageDialog.show(host.childFragmentManager, message())
    }
}

/** Runs a suspending block on the main thread, where page updates belong. */
suspend fun runSuspend(block: suspend () -> Unit) = withContext(Dispatchers.Main) { block() }
