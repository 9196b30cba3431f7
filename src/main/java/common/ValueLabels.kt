package common

import playlists.PlaylistItem
import kotlin.time.Duration

/** How option rows name their values. */
object ValueLabels {
    /** A refresh interval, e.g. "12h" or "2d". */
    val interval: (Any?) -> String = { (it as Duration).toString() }

    /** A playlist entry by its title; no entry gives an empty label. */
    val item: (Any?) -> String = { (it as PlaylistItem?)?.title.orEmpty() }
}
