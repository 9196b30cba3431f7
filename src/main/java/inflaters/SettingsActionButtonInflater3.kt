/*
 * A third object that inflates settings_action_button the same way as SettingsActionButtonInflater
 * and SettingsActionButtonInflater2.
 */
package inflaters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.bindings.ElevatedButtonBinding as SettingsActionButtonBinding
import com.staff.lvnew.R

public object SettingsActionButtonInflater3: Function3<LayoutInflater,ViewGroup,Boolean,SettingsActionButtonBinding> {
  /**
   * Attachment to p2 follows p3, and no binding component is supplied.
   */
  override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean) =
      DataBindingUtil.inflate<SettingsActionButtonBinding>(p1, R.layout.settings_action_button, p2, p3, null)
}
