package app.items

import app.model.Channel

/** A channel card of the grid: the channel with its programme on air. */
class ProgramItem(@JvmField val channel: Channel) {
    @JvmField val title: String? = channel.epg?.title ?: channel.name
}
