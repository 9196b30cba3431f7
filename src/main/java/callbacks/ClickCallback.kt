package callbacks

import androidx.core.os.bundleOf
import fr.selleren.atv.scenes.auth.AuthScreenFragment
import fr.selleren.atv.scenes.settings.EpgSourcePage
import navigation.SettingsActions

/**
 * Row actions picked by kind: 28 opens sign-in, 29 opens the page of the EPG source it holds.
 */
class ClickCallback(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            28 -> SettingsActions.open(AuthScreenFragment())
            else -> SettingsActions.open(EpgSourcePage().apply { arguments = bundleOf("source" to target) })
        }
    }
}
