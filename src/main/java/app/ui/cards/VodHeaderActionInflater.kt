/*
 * Inflates the single-button action layout and wraps its root, which is the button itself, in a
 * VodHeaderActionBinding.
 */
package app.ui.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.button.MaterialButton
import com.staff.lvnew.R


import app.ui.bindings.VodHeaderActionBinding

object VodHeaderActionInflater : Function3<LayoutInflater, ViewGroup?, Boolean, VodHeaderActionBinding> {
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): VodHeaderActionBinding {
        val view: View? = inflater.inflate(R.layout.vod_header_action, parent, false)
        if (attachToParent) {
            parent!!.addView(view)
        }
        if (view == null) {
            throw NullPointerException("rootView")
        }
        // The layout's root must be a MaterialButton; any other root type makes this cast throw.
        return VodHeaderActionBinding(view as MaterialButton)
    }
}
