package app.model

/** A live channel; [epg] is the programme on air now, null when the channel has no EPG. */
data class Channel(
    @JvmField val id: String,
    @JvmField val name: String,
    @JvmField val logoUrl: String? = null,
    @JvmField val epg: EpgInfo? = null,
    @JvmField val stream: String? = null,
)

/** One programme: [start] and [end] are epoch milliseconds; [stream] replays it once past. */
data class EpgInfo(
    @JvmField val title: String?,
    @JvmField val coverUrl: String? = null,
    @JvmField val start: Long = 0,
    @JvmField val end: Long = 0,
    @JvmField val stream: String? = null,
)

/** A user group of channels, by channel id. */
data class ChannelGroup(val name: String, val channelIds: List<String> = emptyList())
