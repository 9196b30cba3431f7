/*
 * Keeps the playlists in memory, read once from a serialized file when the store is built. Every
 * save or removal goes through one synchronized update, which writes the whole list back. Reads
 * use the in-memory copy, so the file is not consulted again.
 */
package playlists

import common.SerializedFile
import ic.Playlist
import java.io.File

/** The stored playlists. */
interface PlaylistStore {
    fun getPlaylists(): List<Playlist>

    /** Adds [playlist], or replaces the stored one with its id. */
    fun save(playlist: Playlist)

    fun remove(playlist: Playlist)
}

class PlaylistStoreImpl(file: File) : PlaylistStore {
    private val data = SerializedFile<Playlist>(file)
    private var playlists = data.read().getOrDefault(emptyList())

    override fun getPlaylists() = playlists

    /**
     * runCatching turns first()'s NoSuchElementException for an unknown id into a failed Result.
     */
    fun findPlaylist(id: String): Result<Playlist> = runCatching { playlists.first { it.id == id } }

    override fun save(playlist: Playlist) = update { list ->
        if (list.any { it.id == playlist.id }) list.map { if (it.id == playlist.id) playlist else it } else list + playlist
    }

    override fun remove(playlist: Playlist) = update { list -> list.filter { it.id != playlist.id } }

    @Synchronized
    private fun update(change: (List<Playlist>) -> List<Playlist>) {
        // The new list is written before it replaces the field, so if the write throws, memory
        // keeps the old list.
        playlists = change(playlists).also(data::write)
    }
}
