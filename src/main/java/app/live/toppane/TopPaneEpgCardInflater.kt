/*
 * Function object that builds a TopPaneEpgCardBinding, in the same (inflater, parent, attach)
 * shape BindingDialogFragment takes as its constructor argument.
 */
package app.live.toppane

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.selleren.atv.databinding.TopPaneEpgCardBinding

/** Inflater forwarding to the generated [TopPaneEpgCardBinding.inflate]. */
object TopPaneEpgCardInflater : (LayoutInflater, ViewGroup?, Boolean) -> TopPaneEpgCardBinding {
    /**
     * Delegates unchanged to the generated inflate, adding no setup of its own.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): TopPaneEpgCardBinding = TopPaneEpgCardBinding.inflate(inflater, parent, attachToParent)
}
