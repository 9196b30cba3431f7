package app.ui

import app.dialog.ImageLoader
import com.staff.lvnew.R
import mc.KeyBinding
import mc.ViewModel
import navigation.SettingsActions

/**
 * The two actions of a key binding card. (entry, page, preferences) is the press: pick what the
 * key opens. (page, preferences, entry) is the long press: confirm, then remove the binding.
 */
class KeyBindingAction private constructor(
    private val press: Boolean,
    private val page: LiveUiSettingsItems,
    private val preferences: Lazy<ViewModel>,
    private val entry: Map.Entry<String, KeyBinding>,
) : () -> Unit {

    constructor(entry: Map.Entry<String, KeyBinding>, page: LiveUiSettingsItems, preferences: Lazy<ViewModel>) :
        this(true, page, preferences, entry)

    constructor(page: LiveUiSettingsItems, preferences: Lazy<ViewModel>, entry: Map.Entry<String, KeyBinding>) :
        this(false, page, preferences, entry)

    override fun invoke() {
        if (press) {
            val choice = ChoiceValue(ImageLoader.label(entry.key), entry.value, KeyBinding.entries, KeyBinding::describe) {
                preferences.value.setBinding(entry.key, it)
            }
            SettingsActions.open(ChoiceListBuilder.of(choice))
        } else {
            ImageLoader.showConfirm(page, page.getString(R.string.please_confirm_your_choice), true) {
                preferences.value.setBinding(entry.key, null)
                page.reload()
            }
        }
    }
}
