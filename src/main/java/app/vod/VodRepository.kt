package app.vod

import android.os.Bundle
import androidx.core.os.BundleCompat
import app.model.VodItem
import app.util.vodTypeOf
import ic.Category
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** An actor of the VOD catalog. */
data class Actor(val id: Int, val name: String, val bio: String = "", val photoUrl: String? = null)

/** The VOD catalog and its actors, kept in memory. */
class VodRepository {
    val items = MutableStateFlow<List<VodItem>>(emptyList())
    val actors = MutableStateFlow<List<Actor>>(emptyList())

    fun add(item: VodItem) = items.update { it + item }

    fun add(actor: Actor) = actors.update { it + actor }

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
