/*
 * A function object that inflates the settings split button layout through data binding. It fits
 * anywhere a (LayoutInflater, ViewGroup?, Boolean) -> SettingsSplitButtonBinding is expected.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import com.staff.lvnew.R
import app.ui.bindings.SettingsSplitButtonBinding

object SettingsSplitButtonInflater : (LayoutInflater, ViewGroup?, Boolean) -> SettingsSplitButtonBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SettingsSplitButtonBinding =
        DataBindingUtil.inflate(inflater, R.layout.settings_split_button, parent, attachToParent)
}
