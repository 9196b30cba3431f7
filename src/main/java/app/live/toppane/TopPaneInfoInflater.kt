/*
 * Function object that builds a TopPaneInfoBinding in the (inflater, parent, attach) shape
 * BindingDialogFragment takes as its constructor argument.
 */
package app.live.toppane

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.selleren.atv.databinding.TopPaneInfoBinding

/** Inflater forwarding to the generated [TopPaneInfoBinding.inflate]. */
object TopPaneInfoInflater : (LayoutInflater, ViewGroup?, Boolean) -> TopPaneInfoBinding {
    /**
     * With attachToParent true, the inflated root is added to parent.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): TopPaneInfoBinding = TopPaneInfoBinding.inflate(inflater, parent, attachToParent)
}
