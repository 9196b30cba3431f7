/*
 * Built as a function object, so the dialog content is created only when it is invoked. Both cases
 * use the same error icon and differ in their title and in the fallback text used when the error
 * has no message.
 */
package catchup.player

import com.staff.lvnew.R
import app.dialog.DialogInfo
import fr.selleren.atv.scenes.catchup_player.CatchupPlayerFragment

// Builds the dialog content for a playback failure (kind 0) or for any other error.
class ErrorDialogFactory(val fragment: CatchupPlayerFragment, val error: Throwable, val kind: Int) : () -> DialogInfo {
    override fun invoke(): DialogInfo {
        return if (kind == 0) {
            infoErrorExceptionDialogInfo(fragment, error)
        } else {
            faultErrorExceptionDialogInfo(fragment, error)
        }
    }

    private fun faultErrorExceptionDialogInfo(fragment: CatchupPlayerFragment, error: Throwable): DialogInfo {
        return DialogInfo(R.drawable.ic_error_outlined, fragment.getString(R.string.an_error_occured, ""), error.message ?: "Error code 1")
    }

    private fun infoErrorExceptionDialogInfo(fragment: CatchupPlayerFragment, error: Throwable): DialogInfo {
        // The fallback names the error's class; simpleName is null for anonymous classes, and then
        // the text shows null.
        return DialogInfo(R.drawable.ic_error_outlined, fragment.getString(R.string.information), error.message ?: "Playback error (${error::class.simpleName})")
    }
}
