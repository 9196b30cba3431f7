/*
 * Function object that passes its arguments straight to DialogMessageBinding.inflate, usable as a
 * BindingDialogFragment bindingInflater.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.bindings.DialogMessageBinding

object DialogMessageBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogMessageBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): DialogMessageBinding {
        return DialogMessageBinding.inflate(p1, p2, p3)
    }
}
