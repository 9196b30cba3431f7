/*
 * Inflates settings_caption with data binding, returning HeaderBaseBinding under the local name
 * SettingsCaptionBinding.
 */
package inflaters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.bindings.HeaderBaseBinding as SettingsCaptionBinding
import com.staff.lvnew.R

public object SettingsCaptionInflater: Function3<LayoutInflater,ViewGroup,Boolean,SettingsCaptionBinding> {
  /**
   * p3 is passed through, so attaching to p2 happens inside DataBindingUtil rather than by hand.
   */
  override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean) =
      DataBindingUtil.inflate<SettingsCaptionBinding>(p1, R.layout.settings_caption, p2, p3, null)
}
