/*
 * Function object that builds a TopPaneEpgBinding; it has the same signature and result as
 * TopPaneEpgInflater.
 */
package app.live.toppane

import android.view.LayoutInflater
import android.view.ViewGroup
import fr.selleren.atv.databinding.TopPaneEpgBinding

/** Inflater forwarding to the generated [TopPaneEpgBinding.inflate]. */
object TopPaneEpgLayoutInflater : (LayoutInflater, ViewGroup?, Boolean) -> TopPaneEpgBinding {
    /**
     * Delegates unchanged to the generated inflate, adding no setup of its own.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): TopPaneEpgBinding = TopPaneEpgBinding.inflate(inflater, parent, attachToParent)
}
