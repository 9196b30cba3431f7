/*
 * Inflates settings_picker_button and returns its SettingsPickerButtonBinding through
 * DataBindingUtil.
 */
package inflaters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.bindings.SettingsPickerButtonBinding
import com.staff.lvnew.R

public object SettingsPickerButtonInflater: Function3<LayoutInflater,ViewGroup,Boolean,SettingsPickerButtonBinding> {
  /**
   * Works as a plain three-argument function, and p3 controls whether the view is attached to p2.
   */
  override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean) =
      DataBindingUtil.inflate<SettingsPickerButtonBinding>(p1, R.layout.settings_picker_button, p2, p3, null)
}
