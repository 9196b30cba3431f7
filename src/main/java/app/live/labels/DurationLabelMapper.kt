package app.live.labels

import com.staff.lvnew.R
import app.ui.LiveUiSettingsItems
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Label helpers: one tells whether an entry holds the current value, the other
 * formats a duration in seconds, or as "disabled" when it is infinite.
 */
fun isCurrent(current: Any?): (Pair<*, *>) -> Boolean = { (value, _) ->
    value == current
}

/**
 * Infinity reads as "disabled"; any other value is whole seconds, e.g. 90 seconds gives "90s".
 */
fun LiveUiSettingsItems.secondsLabel(duration: Duration) =
    if (duration == Duration.INFINITE) getString(R.string.disabled)
    else duration.toString(DurationUnit.SECONDS, 0)
