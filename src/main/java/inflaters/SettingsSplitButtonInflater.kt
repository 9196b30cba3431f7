/*
 * Inflates settings_split_button and returns its SettingsSplitButtonBinding through
 * DataBindingUtil.
 */
package inflaters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.bindings.SettingsSplitButtonBinding
import com.staff.lvnew.R

public object SettingsSplitButtonInflater: Function3<LayoutInflater,ViewGroup,Boolean,SettingsSplitButtonBinding> {
  /**
   * No binding component is supplied, and p3 alone decides whether p2 receives the new view.
   */
  override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean) =
      DataBindingUtil.inflate<SettingsSplitButtonBinding>(p1, R.layout.settings_split_button, p2, p3, null)
}
