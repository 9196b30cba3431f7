/*
 * Function object that builds a TopPaneOtherSourcesBinding in the (inflater, parent, attach) shape
 * BindingDialogFragment takes as its constructor argument.
 */
package app.live.toppane

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.selleren.atv.databinding.TopPaneOtherSourcesBinding

/** Inflater forwarding to the generated [TopPaneOtherSourcesBinding.inflate]. */
object TopPaneOtherSourcesInflater : (LayoutInflater, ViewGroup?, Boolean) -> TopPaneOtherSourcesBinding {
    /**
     * Delegates unchanged to the generated inflate; with attachToParent true, the root joins
     * parent.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): TopPaneOtherSourcesBinding = TopPaneOtherSourcesBinding.inflate(inflater, parent, attachToParent)
}
