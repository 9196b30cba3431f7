/*
 * Swaps the top pane's child fragment for the chosen tab's fragment after a short pause. The new
 * fragment slides in from the right when the tab's ordinal exceeds the shown fragment's position,
 * and from the left otherwise; the commit runs through ImageLoader.invokeOnMain.
 */
package app.live.toppane

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.dialog.ImageLoader
import com.staff.lvnew.R
import fr.selleren.atv.scenes.live.fragments.top_pane.OtherSourcesFragment
import kotlinx.coroutines.delay
import kotlin.reflect.KClass

suspend fun TopPaneFragment.switchTab(tab: TopPaneTab) {
    // During this pause, collectLatest can cancel the call, so quickly changing tabs commits only
    // the last choice.
    delay(150)
    val type: KClass<out Fragment> = when (tab) {
        TopPaneTab.Info -> InfoFragment::class
        TopPaneTab.Replay -> ReplayFragment::class
        TopPaneTab.Epg -> EpgFragment::class
        TopPaneTab.OtherSources -> OtherSourcesFragment::class
    }
    val currentFragment = childFragmentManager.fragments.lastOrNull()
    // Position of the shown tab, used to pick the slide direction
    val shown = when (currentFragment) {
        is InfoFragment -> 0
        is ReplayFragment -> 1
        is EpgFragment -> 2
        is OtherSourcesFragment -> 3
        else -> 0
    }
    // For example, if Replay is shown (1) and the tab's ordinal is 3, it enters from the right;
    // equal positions use the left-hand pair.
    val enter = if (tab.ordinal > shown) R.anim.slide_in_from_right else R.anim.slide_in_from_left
    val exit = if (tab.ordinal > shown) R.anim.slide_out_to_left else R.anim.slide_out_to_right
    ImageLoader.invokeOnMain {
        childFragmentManager.beginTransaction()
            .setReorderingAllowed(true)
            .setCustomAnimations(enter, exit)
            .replace(R.id.content, type.java, bundleOf())
            .commit()
    }
}
