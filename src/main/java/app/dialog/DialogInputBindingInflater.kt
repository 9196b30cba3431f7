/*
 * Function object that passes its arguments straight to DialogInputBinding.inflate, usable as a
 * BindingDialogFragment bindingInflater.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.bindings.DialogInputBinding

object DialogInputBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogInputBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): DialogInputBinding {
        return DialogInputBinding.inflate(p1, p2, p3)
    }
}
