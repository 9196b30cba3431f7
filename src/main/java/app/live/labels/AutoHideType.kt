package app.live.labels

import app.ui.LiveUiSettingsItems
import kotlin.time.Duration

/** Labels an auto-hide delay for a page; kind 1 gives whole seconds, or "disabled". */
class AutoHideType(private val page: LiveUiSettingsItems, private val kind: Int) : (Duration) -> String {
    override fun invoke(delay: Duration): String = when (kind) {
        1 -> page.secondsLabel(delay)
        else -> delay.toString()
    }
}
