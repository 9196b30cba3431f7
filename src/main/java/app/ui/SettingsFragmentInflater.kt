/*
 * Inflates the settings fragment layout and attaches it to p2 only when p3 is true. It returns a
 * FragmentSettingsBinding once the info, left and right children have all been found.
 */
package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.bindings.FragmentSettingsBinding
import com.google.android.material.textview.MaterialTextView
import com.staff.lvnew.R

public object SettingsFragmentInflater: Function3<LayoutInflater,ViewGroup,Boolean,FragmentSettingsBinding> {
  override fun invoke(p1: LayoutInflater, p2: ViewGroup, p3: Boolean): FragmentSettingsBinding {
    // Passing false makes inflate return the layout's own root rather than p2, which the
    // ConstraintLayout cast below relies on.
    val root = p1.inflate(R.layout.fragment_settings, p2, false)
    if (p3) {
      p2.addView(root)
    }
    // Every required child must exist; otherwise report the first missing one by resource name
    var missingId = R.id.info
    val info = ViewBindings.findChildViewById<MaterialTextView>(root, R.id.info)
    if (info != null) {
      missingId = R.id.left
      if (ViewBindings.findChildViewById<LinearLayoutCompat>(root, R.id.left) != null) {
        missingId = R.id.right
        if (ViewBindings.findChildViewById<FrameLayout>(root, R.id.right) != null) {
          // Left and right are only checked for presence. The binding holds just the root, cast to
          // ConstraintLayout, and info.
          return FragmentSettingsBinding(root as ConstraintLayout, info)
        }
      }
    }
    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
  }
}
