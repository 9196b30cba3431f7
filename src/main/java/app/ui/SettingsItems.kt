package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.bindings.SettingsHeaderBinding
import com.staff.lvnew.R
import inflaters.SettingsActionButtonInflater
import inflaters.SettingsCaptionInflater
import inflaters.SettingsPickerButtonInflater
import inflaters.SettingsToggleButtonInflater
import navigation.SettingsActions

/** One row of a settings page: it adds its views to the page's list. */
interface SettingsItem {
    fun addTo(list: ViewGroup)
}

private val ViewGroup.inflater get() = LayoutInflater.from(context)

class HeaderItem(val title: String) : SettingsItem {
    override fun addTo(list: ViewGroup) {
        SettingsHeaderBinding.inflate(list.inflater, list, true).headerText.text = title
    }
}

/** A pressable row; [dialog] runs on a long press. [next] shows the chevron unless [trailingDrawable] is given. */
class ActionItem(
    val title: String,
    val action: () -> Any?,
    next: Boolean = true,
    val icon: Int? = null,
    id: Int = 0,
    val text: String? = null,
    val dialog: (() -> Any?)? = null,
    val trailingDrawable: Int? = if (next) R.drawable.ic_chevron_right else null,
) : SettingsItem {
    override fun addTo(list: ViewGroup) {
        val b = SettingsActionButtonInflater(list.inflater, list, true)
        b.title.text = title
        b.subtitle.text = text
        b.subtitle.visibility = if (text == null) View.GONE else View.VISIBLE
        icon?.let(b.icon::setImageResource)
        trailingDrawable?.let(b.trailingIcon::setImageResource)
        b.card.setOnClickListener { action() }
        dialog?.let { b.card.setOnLongClickListener { _ -> it(); true } }
    }
}

class LinkItem(val title: String, val action: () -> Any?) : SettingsItem {
    override fun addTo(list: ViewGroup) = ActionItem(title, action).addTo(list)
}

/** A switch; a press hands the new state to [action]. */
class ToggleItem(val title: String, val action: (Boolean) -> Any?, val selected: Boolean) : SettingsItem {
    override fun addTo(list: ViewGroup) {
        val b = SettingsToggleButtonInflater(list.inflater, list, true)
        b.title.text = title
        b.toggle.isChecked = selected
        // The card takes the press; the switch only shows the stored state.
        b.toggle.isClickable = false
        b.toggle.isFocusable = false
        b.card.setOnClickListener { action(!selected) }
    }
}

class DescriptionItem(val text: String) : SettingsItem {
    override fun addTo(list: ViewGroup) {
        SettingsCaptionInflater(list.inflater, list, true).text.text = text
    }
}

/** Shows the selected option; a press opens the option list, whose click hands an option to [onSelect]. */
class ChoiceValue<T>(
    val title: String,
    val selected: T,
    val options: List<T>,
    val label: (T) -> String,
    val onSelect: (T) -> Any?,
) : SettingsItem {
    override fun addTo(list: ViewGroup) {
        val b = SettingsPickerButtonInflater(list.inflater, list, true)
        b.title.text = title
        b.value.text = label(selected)
        b.card.setOnClickListener { SettingsActions.open(ChoiceListBuilder.of(this)) }
    }
}

data class TabItem(val title: String, val id: Int)
