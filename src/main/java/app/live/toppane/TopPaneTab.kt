package app.live.toppane

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.livetv.LiveTvPane
import fr.selleren.atv.scenes.live.liveTv

enum class TopPaneTab { Info, Replay, Epg, OtherSources }

/** Back pressed by kind; 7: closes the live TV pane of [fragment]. */
class PaneBackCallback(private val fragment: Fragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        if (kind == 7) fragment.liveTv.pane.value = LiveTvPane.None
    }
}
