/*
 * Swaps the pane shown in a LiveTvFragment's container. It maps a LiveTvPane value to a fragment
 * class and replaces the current child fragment through runOnMain. Animations are looked up per
 * class through animationsFor: the enter animation comes from the target class and the exit
 * animation from whatever is currently shown.
 */
package app.livetv

import androidx.fragment.app.commit
import app.dialog.ImageLoader
import app.epg.HorizontalExplorerFragment
import app.live.explorer.ExplorerFragment
import app.live.toppane.TopPaneFragment
import app.ui.bottompane.BottomPaneFragment
import app.ui.channel.GridFragment
import com.staff.lvnew.R
import fr.selleren.atv.scenes.live.EmptyFragment
import fr.selleren.atv.scenes.live.LiveTvFragment

internal class SwitchLiveTvPaneAction(private val fragment: LiveTvFragment) {

    suspend operator fun invoke(pane: LiveTvPane) {
        val currentFragment = fragment.childFragmentManager.findFragmentById(R.id.container)
        // Null when the container is empty, in which case animationsFor receives null for the exit
        // side.
        val currentPane = currentFragment?.let { it::class }
        val targetPane = when (pane) {
            LiveTvPane.Explorer -> ExplorerFragment::class
            LiveTvPane.TopPane -> TopPaneFragment::class
            LiveTvPane.BottomPane -> BottomPaneFragment::class
            LiveTvPane.None -> EmptyFragment::class
            LiveTvPane.Grid -> GridFragment::class
            LiveTvPane.HorizontalExplorer -> HorizontalExplorerFragment::class
        }
        // Enter animation comes from the incoming pane, exit animation from the outgoing one
        val enterAnim = fragment.animationsFor(targetPane).first
        val exitAnim = fragment.animationsFor(currentPane).second
        ImageLoader.runOnMain {
            fragment.childFragmentManager.commit {
                setReorderingAllowed(true)
                setCustomAnimations(enterAnim, exitAnim, 0, 0)
                // Replacing with the same class still creates a new instance, because nothing here
                // compares targetPane with currentPane.
                replace(R.id.container, targetPane.java, null)
            }
        }
    }
}
