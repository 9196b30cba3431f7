/*
 * Wraps SimpleRowViewBinding.inflate as a Function3 singleton; SimpleRowDelegate passes it to its
 * BindingViewHolder base to create row views.
 */
package app.ui.cards

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.bindings.SimpleRowViewBinding


object SimpleRowInflater : Function3<LayoutInflater, ViewGroup?, Boolean, SimpleRowViewBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): SimpleRowViewBinding {
        return SimpleRowViewBinding.inflate(inflater, parent, attachToRoot)
    }
}
