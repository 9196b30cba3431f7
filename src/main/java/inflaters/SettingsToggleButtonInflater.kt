/*
 * Inflates settings_toggle_button and returns its SettingsToggleButtonBinding through
 * DataBindingUtil.
 */
package inflaters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.bindings.SettingsToggleButtonBinding
import com.staff.lvnew.R

public object SettingsToggleButtonInflater: Function3<LayoutInflater,ViewGroup,Boolean,SettingsToggleButtonBinding> {
  /**
   * As in the other inflaters in this package, p3 controls whether the view is attached to p2.
   */
  override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean) =
      DataBindingUtil.inflate<SettingsToggleButtonBinding>(p1, R.layout.settings_toggle_button, p2, p3, null)
}
