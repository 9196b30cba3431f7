/*
 * Exposes VodDetailsFooterBinding.inflate as a Function3 object, so the footer's inflation step
 * can be passed as a plain function value.
 */
package app.ui.cards

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.bindings.VodDetailsFooterBinding


object VodDetailsFooterInflater : Function3<LayoutInflater, ViewGroup?, Boolean, VodDetailsFooterBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): VodDetailsFooterBinding {
        return VodDetailsFooterBinding.inflate(inflater, parent, attachToRoot)
    }
}
