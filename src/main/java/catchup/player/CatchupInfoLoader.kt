/*
 * Runs as a suspend function object, and the coroutine scope it receives is not used. The label
 * gets the channel name and the programme start in the device's time zone. The view model then
 * plays the state, and a failed Result becomes an error dialog.
 */
package catchup.player

import com.staff.lvnew.R
import app.dialog.DialogInfo
import fr.selleren.atv.scenes.catchup_player.CatchupPlayerFragment
import kotlinx.datetime.TimeZone
import java.time.format.DateTimeFormatter
import model.CatchupState
import util.showMessage
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime
import kotlinx.coroutines.CoroutineScope

// Shows the programme label and starts its playback; without a programme the player is stopped
// and the label cleared.
class CatchupInfoLoader(val fragment: CatchupPlayerFragment, val state: CatchupState?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (state == null) {
            fragment.viewModel?.stop()
            fragment.binding?.programInfo?.text = null
            return
        }
        val textView = fragment.binding?.programInfo
        if (textView != null) {
            val localDateTime = state.program.start.toLocalDateTime(TimeZone.currentSystemDefault())
            // Weekday and month names are spelled out in the default locale, followed by a bar and
            // the 24-hour time.
            val formattedDate = localDateTime.toJavaLocalDateTime().format(DateTimeFormatter.ofPattern("EEEE dd MMMM | HH:mm"))
            textView.text = "${state.channel.name} $formattedDate"
        }
        val viewModel = fragment.viewModel
        // A missing view model leaves the label set but starts no playback.
        if (viewModel == null) {
            return
        }
        val error = viewModel.play(state).exceptionOrNull()
        if (error != null) {
            val title = fragment.getString(R.string.an_error_occured, "")
            val message = error.message ?: "Error code 1"
            showMessage { DialogInfo(R.drawable.ic_error_outlined, title, message) }
        }
    }
}
