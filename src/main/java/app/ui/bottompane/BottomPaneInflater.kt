/*
 * Singleton function value that builds a BottomPaneBinding from an inflater, an optional parent
 * and a flag.
 */
package app.ui.bottompane

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.bindings.BottomPaneBinding

object BottomPaneInflater : (LayoutInflater, ViewGroup?, Boolean) -> BottomPaneBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): BottomPaneBinding {
        // All three arguments are forwarded unchanged.
        return BottomPaneBinding.inflate(p1, p2, p3)
    }
}
