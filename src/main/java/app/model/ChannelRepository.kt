package app.model

import android.net.Uri
import android.util.Xml
import domain.EpgSourceRepository
import ic.Category
import java.net.URL
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.xmlpull.v1.XmlPullParser
import playlists.PlaylistItemRepository

/** The channels, groups and programmes that live TV shows, kept in memory. */
class ChannelRepository {
    val channels = MutableStateFlow<List<Channel>>(emptyList())
    val groups = MutableStateFlow<List<ChannelGroup>>(emptyList())
    val programmes = MutableStateFlow<Map<String, List<EpgInfo>>>(emptyMap())
    private var guide = emptyMap<String?, List<EpgInfo>>()

    /**
     * Shows the live TV entries that the playlists' syncs read, each playing its own address, with the
     * programmes of the guide whose channel is its tvg-id (or its title); a past one replays at "utc".
     */
    fun load(items: PlaylistItemRepository) = items.loadAll().onSuccess { list ->
        val now = System.currentTimeMillis()
        val live = list.filter { it.type == Category.Type.LIVE_TV }
        programmes.value = live.associate { item ->
            item.url to guide[item.tvgId ?: item.title].orEmpty().map {
                if (it.end > now) it else it.copy(stream = Uri.parse(item.url).buildUpon().appendQueryParameter("utc", "${it.start / 1000}").toString())
            }
        }
        channels.value = live.map { Channel(it.url, it.title, it.logo, programmes.value[it.url]?.find { p -> p.start <= now && now < p.end }, it.url) }
    }

    /** Reads the programmes of every stored EPG source (one that can't be read is left out), then loads the channels. */
    @Synchronized
    fun loadGuide(sources: EpgSourceRepository, items: PlaylistItemRepository) {
        guide = sources.getSources().getOrDefault(emptyList()).flatMap { runCatching { read(it.url) }.getOrDefault(emptyList()) }
            .sortedBy { it.second.start }.groupBy({ it.first }, { it.second })
        load(items)
    }

    /** The XMLTV programmes at [url], each with the channel attribute it names. */
    private fun read(url: String) = URL(url).openStream().use { input ->
        val parser = Xml.newPullParser().apply { setInput(input, null) }
        fun attr(name: String): String? = parser.getAttributeValue(null, name)
        fun time(name: String) = OffsetDateTime.parse(attr(name), DateTimeFormatter.ofPattern("yyyyMMddHHmmss Z")).toInstant().toEpochMilli()
        val out = mutableListOf<Pair<String?, EpgInfo>>()
        var inProgramme = false
        while (parser.next() != XmlPullParser.END_DOCUMENT) if (parser.eventType == XmlPullParser.START_TAG) when (parser.name) {
            "channel" -> inProgramme = false
            "programme" -> inProgramme = true.also { out += attr("channel") to EpgInfo(null, null, time("start"), time("stop")) }
            "title" -> if (inProgramme) out[out.lastIndex] = out.last().run { first to second.copy(title = parser.nextText()) }
            "icon" -> if (inProgramme) out[out.lastIndex] = out.last().run { first to second.copy(coverUrl = attr("src")) }
        }
        out
    }

    fun channel(id: String?): Channel? = channels.value.find { it.id == id }

    fun programmesOf(channel: Channel): List<EpgInfo> = programmes.value[channel.id].orEmpty()

    fun addGroup(name: String): ChannelGroup =
        ChannelGroup(name).also { group -> groups.update { it + group } }

    fun addToGroup(group: ChannelGroup, channel: Channel) = groups.update { list ->
        list.map { if (it.name == group.name && channel.id !in it.channelIds) it.copy(channelIds = it.channelIds + channel.id) else it }
    }
}
