package app.utils

import app.model.EpgInfo

object ProgramUtils {
    /** How much of the programme has run, from 0 to 1. */
    @JvmStatic
    fun getProgressFraction(epg: EpgInfo): Float =
        if (epg.end <= epg.start) 0f
        else ((System.currentTimeMillis() - epg.start).toFloat() / (epg.end - epg.start)).coerceIn(0f, 1f)
}
