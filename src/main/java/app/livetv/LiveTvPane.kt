package app.livetv

import app.model.Channel
import kotlin.time.Duration

enum class LiveTvPane { Explorer, TopPane, BottomPane, None, Grid, HorizontalExplorer }

class EpgItem(@JvmField val channel: Channel)

/** The channel to play, [offset] back from live. */
data class EpgSelection(val item: EpgItem, val offset: Duration)
