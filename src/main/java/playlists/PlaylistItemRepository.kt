package playlists

import common.SerializedFile
import ic.Category
import ic.Filter
import java.io.File
import java.io.Serializable

/** One entry read from a playlist: its title, stream address, category, kind of content, tvg-logo and tvg-id. */
data class PlaylistItem(
    val title: String, val url: String, val group: String, val type: Category.Type, val logo: String? = null, val tvgId: String? = null,
) : Serializable

/** What the playlists' syncs read, and the refresh flags of their categories. */
interface PlaylistItemRepository {
    /** What was read from the playlist [playlistId], or from all with none. */
    fun loadAll(playlistId: String? = null): Result<List<PlaylistItem>>

    /** Replaces what was read from the playlist [playlistId] by [items]. */
    fun store(playlistId: String, items: List<PlaylistItem>)

    /** The categories of one kind of content in a playlist, each with its refresh flag if one was set. */
    fun filters(playlistId: String, type: Category.Type): List<Filter>

    fun saveFilter(filter: Filter)
}

class PlaylistItemRepositoryImpl(file: File) : PlaylistItemRepository {
    private val data = SerializedFile<Pair<String, PlaylistItem>>(file)
    private val states = HashMap<String, Filter>()

    override fun loadAll(playlistId: String?): Result<List<PlaylistItem>> = data.read().map { list -> list.filter { it.first == (playlistId ?: it.first) }.map { it.second } }

    @Synchronized
    override fun store(playlistId: String, items: List<PlaylistItem>) {
        val others = data.read().getOrDefault(emptyList()).filter { it.first != playlistId }
        data.write(others + items.map { playlistId to it })
    }

    override fun filters(playlistId: String, type: Category.Type) = data.read().getOrDefault(emptyList())
        .filter { it.first == playlistId && it.second.type == type }.map { it.second.group }.distinct()
        .map { states[it + type] ?: Filter(it, type) }

    @Synchronized
    override fun saveFilter(filter: Filter) {
        states[filter.id + filter.type] = filter
    }
}
