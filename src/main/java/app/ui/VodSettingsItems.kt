/*
 * Builds a fixed VOD settings list: a header and three toggles for actors, similar content and
 * recommendations.
 */
package app.ui

import com.staff.lvnew.R
import mc.ViewModel

class VodSettingsItems : SettingsSection() {
    override suspend fun getItems(): List<SettingsItem> {
        val preferences = inject<ViewModel>()
        // Codes 0, 1 and 2 passed to VodToggleAction follow the item order; each toggle shows the
        // preference value read when the list is built.
        return listOf(
            HeaderItem(getString(R.string.vod)),
            ToggleItem(
                getString(R.string.actors),
                VodToggleAction(this, preferences, 0),
                preferences.value.vodUi.showActors()
            ),
            ToggleItem(
                getString(R.string.similar_content),
                VodToggleAction(this, preferences, 1),
                preferences.value.vodUi.showSimilarContent()
            ),
            ToggleItem(
                getString(R.string.recommendations),
                VodToggleAction(this, preferences, 2),
                preferences.value.vodUi.showRecommendations()
            ),
        )
    }
}
