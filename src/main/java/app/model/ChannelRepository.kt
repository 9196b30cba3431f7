package app.model

import ic.Category
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import playlists.PlaylistItemRepository

/** The channels, groups and programmes that live TV shows, kept in memory. */
class ChannelRepository {
    val channels = MutableStateFlow<List<Channel>>(emptyList())
    val groups = MutableStateFlow<List<ChannelGroup>>(emptyList())
    val programmes = MutableStateFlow<Map<String, List<EpgInfo>>>(emptyMap())

    /** Shows the live TV entries that the playlists' syncs read, each playing its own address. */
    fun load(items: PlaylistItemRepository) = items.loadAll().onSuccess { list ->
        channels.value = list.filter { it.type == Category.Type.LIVE_TV }.map { Channel(it.url, it.title, stream = it.url) }
    }

    fun channel(id: String?): Channel? = channels.value.find { it.id == id }

    fun programmesOf(channel: Channel): List<EpgInfo> = programmes.value[channel.id].orEmpty()

    fun addGroup(name: String): ChannelGroup =
        ChannelGroup(name).also { group -> groups.update { it + group } }

    fun addToGroup(group: ChannelGroup, channel: Channel) = groups.update { list ->
        list.map { if (it.name == group.name && channel.id !in it.channelIds) it.copy(channelIds = it.channelIds + channel.id) else it }
    }
}
