package app.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.bindings.SettingsHeaderBinding
import inflaters.SettingsActionButtonInflater
import inflaters.SettingsCaptionInflater
import inflaters.SettingsPickerButtonInflater
import inflaters.SettingsToggleButtonInflater
import navigation.SettingsActions

/** Adds the views of each kind of settings row to a page's list. */
object SettingsRows {
    private fun inflater(list: ViewGroup) = LayoutInflater.from(list.context)

    fun header(list: ViewGroup, title: String) {
        SettingsHeaderBinding.inflate(inflater(list), list, true).headerText.text = title
    }

    fun caption(list: ViewGroup, text: String) {
        SettingsCaptionInflater(inflater(list), list, true).text.text = text
    }

    fun action(list: ViewGroup, item: ActionItem) {
        val b = SettingsActionButtonInflater(inflater(list), list, true)
        b.title.text = item.title
        b.subtitle.text = item.text
        b.subtitle.visibility = if (item.text == null) View.GONE else View.VISIBLE
        item.icon?.let(b.icon::setImageResource)
        item.trailingDrawable?.let(b.trailingIcon::setImageResource)
        b.card.setOnClickListener { item.action() }
        item.dialog?.let { dialog -> b.card.setOnLongClickListener { dialog(); true } }
    }

    fun toggle(list: ViewGroup, item: ToggleItem) {
        val b = SettingsToggleButtonInflater(inflater(list), list, true)
        b.title.text = item.title
        b.toggle.isChecked = item.selected
        // The card takes the press, so the switch shows the stored state only.
        b.toggle.isClickable = false
        b.toggle.isFocusable = false
        b.card.setOnClickListener { item.action(!item.selected) }
    }

    fun <T> choice(list: ViewGroup, item: ChoiceValue<T>) {
        val b = SettingsPickerButtonInflater(inflater(list), list, true)
        b.title.text = item.title
        b.value.text = item.label(item.selected)
        b.card.setOnClickListener { SettingsActions.open(ChoiceListBuilder.of(item)) }
    }
}
