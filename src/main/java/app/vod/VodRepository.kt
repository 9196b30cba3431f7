package app.vod

import android.os.Bundle
import androidx.core.os.BundleCompat
import app.model.VodItem
import app.util.vodTypeOf
import ic.Category
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import playlists.PlaylistItemRepository
import playlists.PlaylistStore

/** An actor of the VOD catalog. */
data class Actor(val id: Int, val name: String, val bio: String = "", val photoUrl: String? = null)

/** The VOD catalog and its actors, kept in memory. */
class VodRepository {
    val items = MutableStateFlow<List<VodItem>>(emptyList())
    val actors = MutableStateFlow<List<Actor>>(emptyList())

    fun add(item: VodItem) = items.update { it + item }

    fun add(actor: Actor) = actors.update { it + actor }

    /** Takes the playlists' movies, one an entry, and series, one a title before " SxxEyy" with its seasons' episode counts. */
    fun load(entries: PlaylistItemRepository, store: PlaylistStore) {
        fun parts(title: String) = Regex("(.*?)(?: S(\\d+)E\\d+.*)?").matchEntire(title)!!.groupValues
        items.value = store.getPlaylists().flatMap { p ->
            val all = entries.loadAll(p.id).getOrDefault(emptyList()).groupBy { it.type }
            all[Category.Type.MOVIES].orEmpty().map { VodItem((p.id + it.url).hashCode(), VodItem.Name(it.title), p.name, it.logo, streamUrl = it.url, group = it.group) } +
                all[Category.Type.SERIES].orEmpty().groupBy { parts(it.title)[1] }.map { (title, list) ->
                    val seasons = list.groupingBy { parts(it.title)[2].toIntOrNull() ?: 1 }.eachCount().toSortedMap().map { VodItem.Season("S${it.key}", it.value) }
                    VodItem((p.id + title).hashCode(), VodItem.Name(title), p.name, list[0].logo, seasons = seasons, group = list[0].group)
                }
        }
    }

    /** Throws NoSuchElementException when no VOD of [type] has [id]. */
    fun get(type: Category.Type, id: Int): VodItem =
        items.value.first { vodTypeOf(it) == type && it.id == id }

    /** The VOD that arguments "type" and "id" name, as OpenVodDetails gives them. */
    fun get(args: Bundle): VodItem = get(BundleCompat.getSerializable(args, "type", Category.Type::class.java)!!, args.getInt("id"))

    /** The same title at the other providers. */
    fun otherSources(vod: VodItem): List<VodItem> =
        items.value.filter { it.name == vod.name && it.provider != vod.provider }

    /** Throws NoSuchElementException when no actor has [id]. */
    fun actor(id: Int): Actor = actors.value.first { it.id == id }
}
