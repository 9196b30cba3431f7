/*
 * Builds the error InfoMessage shown on a settings page. Because it is also a () -> InfoMessage,
 * an instance can be handed straight to a message display.
 */
package app.ui

import com.staff.lvnew.R
import messages.InfoMessage

class ErrorStateFactory(
    val owner: SettingsPage,
    val error: Throwable,
    val errorKind: Int
) : () -> InfoMessage {
    fun buildErrorState(): InfoMessage {
        val title = owner.getString(R.string.an_error_occured, "")
        // The exception's own message always wins. Without one, kinds 0 and 1 give fixed text, and
        // any other kind gives the class name; an IOException with no message gives "Error
        // IOException".
        val code = when (errorKind) {
            0 -> error.message ?: "Error code 1"
            1 -> error.message ?: "Error code 1"
            2 -> error.message ?: "Error ${error::class.simpleName}"
            else -> error.message ?: "Error ${error::class.simpleName}"
        }

        return InfoMessage(R.drawable.ic_error_outlined, title, code)
    }

    override fun invoke(): InfoMessage = buildErrorState()
}
