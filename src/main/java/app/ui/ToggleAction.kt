package app.ui

import mc.ViewModel
import kotlin.time.Duration

/**
 * Stores one live TV preference and shows the page again: 0 hide channel prefixes, 1 hide
 * channels on click, 2 zapping delay, 3 auto-hide delay.
 */
class ToggleAction(private val page: SettingsSection, private val preferences: Lazy<ViewModel>, private val kind: Int) :
    (Any?) -> Unit {
    override fun invoke(value: Any?) {
        preferences.value.edit {
            when (kind) {
                0 -> it[ViewModel.HIDE_CHANNEL_PREFIXES] = value as Boolean
                1 -> it[ViewModel.HIDE_CHANNELS_ON_CLICK] = value as Boolean
                2 -> it[ViewModel.ZAPPING_DELAY] = (value as Duration).toString()
                else -> it[ViewModel.AUTO_HIDE_DELAY] = (value as Duration).toString()
            }
        }
        page.reload()
    }
}
