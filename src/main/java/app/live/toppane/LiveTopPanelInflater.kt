/*
 * Function object that TopPaneFragment passes to its base class to build its TabsBaseBinding,
 * which is imported here as FragmentLiveTopPanelBinding.
 */
package app.live.toppane

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.bindings.TabsBaseBinding as FragmentLiveTopPanelBinding

/** Inflater forwarding to the generated [FragmentLiveTopPanelBinding.inflate]. */
object LiveTopPanelInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentLiveTopPanelBinding {
    /**
     * With attachToParent true, the inflated root is added to parent.
     */
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): FragmentLiveTopPanelBinding = FragmentLiveTopPanelBinding.inflate(inflater, parent, attachToParent)
}
