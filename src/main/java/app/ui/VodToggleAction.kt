package app.ui

import mc.ViewModel

/** Stores one VOD toggle and shows the page again: 0 actors, 1 similar content, 2 recommendations. */
class VodToggleAction(private val page: SettingsSection, private val preferences: Lazy<ViewModel>, private val kind: Int) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        preferences.value.edit {
            it[
                when (kind) {
                    0 -> ViewModel.SHOW_ACTORS
                    1 -> ViewModel.SHOW_SIMILAR_CONTENT
                    else -> ViewModel.SHOW_RECOMMENDATIONS
                }
            ] = value
        }
        page.reload()
    }
}
