package navigation

import androidx.fragment.app.Fragment
import app.ui.SettingsPage
import app.ui.askPlaylist
import fr.selleren.atv.scenes.settings.EpgSourcePage
import fr.selleren.atv.scenes.settings.MyAccountPage
import fr.selleren.atv.scenes.settings.SettingsFragment

/**
 * Row actions that lead somewhere from the settings screen on show.
 */
object SettingsActions {
    /** The settings screen whose view exists now; pages open in its right pane. */
    var screen: SettingsFragment? = null

    fun open(page: Fragment) {
        screen?.push(page)
    }

    /** Rows that only show a value do nothing when pressed. */
    val infoRow: () -> Unit = {}

    val openAccount: () -> Unit = { open(MyAccountPage()) }

    val openPlus: () -> Unit = { open(SettingsPage()) }

    val addPlaylist: () -> Unit = { screen?.let(::askPlaylist) }

    val addSource: () -> Unit = { open(EpgSourcePage()) }
}
