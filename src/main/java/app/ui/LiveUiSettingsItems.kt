/*
 * Builds the live interface settings list: display and remote toggles, two delay choices and one
 * card per remote key binding. Every item reads its first value from the injected preferences
 * once, when the list is built. It hands changes to an action that shares that same preferences
 * holder.
 */
package app.ui

import com.staff.lvnew.R
import app.dialog.ImageLoader
import app.live.labels.AutoHideType
import mc.ViewModel
import nb.ZappingDelayType

class LiveUiSettingsItems : SettingsSection() {
    override suspend fun getItems(): List<SettingsItem> {
        val preferences = inject<ViewModel>()
        return buildList {
            HeaderItem(getString(R.string.display)).also(::add)

            // Each ToggleAction gets its own code, 0 to 3, in the order the items appear here.
            ToggleItem(
                getString(R.string.hide_channel_prefixes),
                ToggleAction(this@LiveUiSettingsItems, preferences, 0),
                preferences.value.liveUi.hideChannelPrefixes
            ).also(::add)

            HeaderItem("Remote features").also(::add)
            ToggleItem(
                getString(R.string.hide_channels_on_click),
                ToggleAction(this@LiveUiSettingsItems, preferences, 1),
                preferences.value.liveUi.hideChannelsOnClick
            ).also(::add)

            preferences.value.liveUi.zappingDelay().run {
                ChoiceValue(
                    "Zapping delay",
                    this,
                    ZappingDelays,
                    ZappingDelayType,
                    ToggleAction(this@LiveUiSettingsItems, preferences, 2)
                )
            }.also(::add)

            preferences.value.liveUi.autoHideDelay.run {
                ChoiceValue(
                    getString(R.string.auto_hide_live_interface),
                    this,
                    AutoHideDelays,
                    AutoHideType(this@LiveUiSettingsItems, 1),
                    ToggleAction(this@LiveUiSettingsItems, preferences, 3)
                )
            }.also(::add)

            HeaderItem("Remote key binding").also(::add)

            // Each binding entry becomes a card titled by its key's label and described by its
            // bound value. The same KeyBindingAction class, built with its arguments in a
            // different order, serves as both the click action and the dialog.
            preferences
                .value
                .liveUi
                .bindings()
                .map { entry ->
                    ActionItem(
                        title = ImageLoader.label(entry.key),
                        text = entry.value.describe(),
                        action = KeyBindingAction(
                            entry,
                            this@LiveUiSettingsItems,
                            preferences
                        ),
                        dialog = KeyBindingAction(this@LiveUiSettingsItems, preferences, entry),
                        next = false,
                        icon = null,
                    )
                }
                .also(::addAll)
            // Added after the binding cards so the hint follows them.
            DescriptionItem(getString(R.string.long_press_on_a_card_to_remove_the_binding)).also(::add)
        }
    }
}
