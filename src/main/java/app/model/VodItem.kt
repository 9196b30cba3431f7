package app.model

import app.vod.Actor

/**
 * A movie or a series of the VOD catalog, as one provider lists it; a series has [seasons].
 * The same title may be listed by several providers under different ids.
 */
data class VodItem(
    val id: Int,
    val name: Name,
    val provider: String = "",
    val logoUrl: String? = null,
    val synopsis: String = "",
    val infos: List<String> = emptyList(),
    val seasons: List<Season> = emptyList(),
    val streamUrl: String? = null,
    val actors: List<Actor> = emptyList(),
    val group: String = "",
) {
    data class Name(val value: String)

    data class Season(val title: String, val episodes: Int)
}
