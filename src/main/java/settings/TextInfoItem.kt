package settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui.Input
import app.ui.SettingsItem
import inflaters.SettingsInputButtonInflater

/** A row showing [title] and [value]; a press asks for a new value and hands it to [callback]. */
class TextInfoItem(val title: String, val value: String, val callback: (String) -> Any?, val icon: Int?) : SettingsItem {
    override fun addTo(list: ViewGroup) {
        val row = SettingsInputButtonInflater(LayoutInflater.from(list.context), list, true)
        row.title.text = title
        row.value.text = value
        row.card.setOnClickListener {
            Input.create(title, value, callback).show(FragmentManager.findFragment<Fragment>(list).childFragmentManager, "Input")
        }
    }
}
