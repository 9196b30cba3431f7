package fr.selleren.atv.scenes.live

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModel
import app.livetv.EpgSelection
import app.livetv.LiveTvPane
import kotlinx.coroutines.flow.MutableStateFlow

/** Live TV's state, shared by its panes: the pane on show and the channel chosen to play. */
class LiveTvViewModel : ViewModel() {
    val pane = MutableStateFlow(LiveTvPane.Grid)
    val epg = Epg()
    /** Each key restarts the auto-hide delay. */
    val keys = MutableStateFlow(0)

    class Epg {
        val selection = MutableStateFlow<EpgSelection?>(null)
    }
}

/** The live TV state of the activity this fragment is in. */
val Fragment.liveTv: LiveTvViewModel get() = activityViewModels<LiveTvViewModel>().value
