/*
 * Inflates settings_slider_button and returns its SettingsSliderButtonBinding through
 * DataBindingUtil.
 */
package inflaters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.bindings.SettingsSliderButtonBinding
import com.staff.lvnew.R

public object SettingsSliderButtonInflater: Function3<LayoutInflater,ViewGroup,Boolean,SettingsSliderButtonBinding> {
  /**
   * The parent and attach flag go straight through, so the view joins p2 only when p3 is true.
   */
  override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean) =
      DataBindingUtil.inflate<SettingsSliderButtonBinding>(p1, R.layout.settings_slider_button, p2, p3, null)
}
