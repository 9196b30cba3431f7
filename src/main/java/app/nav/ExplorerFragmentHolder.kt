package app.nav

import app.model.Channel
import kotlinx.coroutines.flow.StateFlow

/** A channel explorer: the channels it lists now, and a way to select one of them. */
interface ExplorerFragmentHolder {
    val items: StateFlow<List<Channel>>

    fun selectItem(item: Channel)
}
