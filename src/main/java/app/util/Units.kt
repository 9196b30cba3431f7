package app.util

import app.model.VodItem
import ic.Category

/** A length in dp, for ViewHolder.dpToPx. */
fun dp(value: Int): Float = value.toFloat()

/** A VOD with seasons is a series, any other a movie. */
fun vodTypeOf(vod: VodItem): Category.Type =
    if (vod.seasons.isEmpty()) Category.Type.MOVIES else Category.Type.SERIES
