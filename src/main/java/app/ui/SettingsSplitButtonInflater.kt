package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.staff.lvnew.R
import app.ui.bindings.SettingsSplitButtonBinding

/**
 * A function object, so it can be passed wherever an inflate function is expected.
 */
object SettingsSplitButtonInflater : (LayoutInflater, ViewGroup?, Boolean) -> SettingsSplitButtonBinding {
    override fun invoke(p0: LayoutInflater, p1: ViewGroup?, p2: Boolean): SettingsSplitButtonBinding =
        DataBindingUtil.inflate(p0, R.layout.settings_split_button, p1, p2)
}
