package app.items

import app.di.injection
import app.model.Channel
import mc.ViewModel
import org.kodein.di.direct
import org.kodein.di.instance

/** A channel card of the grid: the channel with its programme on air. */
class ProgramItem(@JvmField val channel: Channel) {
    @JvmField val title: String? = channel.epg?.title ?: shownName(channel)
}

/** Drops a leading "FR: " or "FR|" while the settings hide channel prefixes. */
fun shownName(channel: Channel): String = channel.name.run {
    if (injection.direct.instance<ViewModel>().liveUi.hideChannelPrefixes) replace(Regex("^[^:|]*[:|] *"), "") else this
}
