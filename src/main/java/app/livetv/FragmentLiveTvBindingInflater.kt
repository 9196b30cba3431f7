/*
 * Function object that passes its three arguments unchanged to FragmentLiveTvBinding.inflate and
 * returns the resulting binding.
 */
package app.livetv

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.bindings.FragmentLiveTvBinding

object FragmentLiveTvBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentLiveTvBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentLiveTvBinding {
        return FragmentLiveTvBinding.inflate(p1, p2, p3)
    }
}
