/*
 * Inflates settings_input_button into its SettingsInputButtonBinding through DataBindingUtil.
 */
package inflaters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.bindings.SettingsInputButtonBinding
import com.staff.lvnew.R

public object SettingsInputButtonInflater: Function3<LayoutInflater,ViewGroup,Boolean,SettingsInputButtonBinding> {
  /**
   * p3 decides attachment to p2, and the null argument means no custom binding component is used.
   */
  override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean) =
      DataBindingUtil.inflate<SettingsInputButtonBinding>(p1, R.layout.settings_input_button, p2, p3, null)
}
