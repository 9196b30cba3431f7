package app.ui

import android.view.ViewGroup

/**
 * One row of a settings page: it adds its views to the page's list.
 */
interface SettingsItem {
    fun addTo(list: ViewGroup)
}

class HeaderItem(val title: String) : SettingsItem {
    override fun addTo(list: ViewGroup) = SettingsRows.header(list, title)
}

/**
 * A pressable row. [next] shows the chevron unless [trailingDrawable] says otherwise; [dialog] runs
 * on a long press.
 */
class ActionItem(
    val title: String,
    val action: () -> Any?,
    val next: Boolean = true,
    val icon: Int? = null,
    val id: Int = 0,
    val text: String? = null,
    val dialog: (() -> Any?)? = null,
    val trailingDrawable: Int? = if (next) com.staff.lvnew.R.drawable.ic_chevron_right else null,
) : SettingsItem {
    override fun addTo(list: ViewGroup) = SettingsRows.action(list, this)
}

/** A row that opens another page. */
class LinkItem(val title: String, val action: () -> Any?) : SettingsItem {
    override fun addTo(list: ViewGroup) =
        SettingsRows.action(list, ActionItem(title, action))
}

/** A switch; a press hands the new state to [action]. */
class ToggleItem(val title: String, val action: (Boolean) -> Any?, val selected: Boolean) : SettingsItem {
    override fun addTo(list: ViewGroup) = SettingsRows.toggle(list, this)
}

class DescriptionItem(val text: String) : SettingsItem {
    override fun addTo(list: ViewGroup) = SettingsRows.caption(list, text)
}

/**
 * A row showing the selected option; a press opens the option list (ChoiceListBuilder), whose
 * click hands the chosen option to [onSelect].
 */
class ChoiceValue<T>(
    val title: String,
    val selected: T,
    val options: List<T>,
    val label: (T) -> String,
    val onSelect: (T) -> Any?,
) : SettingsItem {
    override fun addTo(list: ViewGroup) = SettingsRows.choice(list, this)
}

/** One tab of a TabsView: its title and its number. */
data class TabItem(val title: String, val id: Int)
