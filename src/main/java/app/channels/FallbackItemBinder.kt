/*
 * Adapts FallbackBinding.inflate to the inflater, parent and attach function type that
 * BindingViewHolder takes as its inflate argument.
 */
package app.channels

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.bindings.FallbackBinding

/** Inflates the fallback card. */
object FallbackItemBinder : (LayoutInflater, ViewGroup?, Boolean) -> FallbackBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FallbackBinding =
        FallbackBinding.inflate(p1, p2, p3)
}
