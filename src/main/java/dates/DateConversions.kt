package dates

import datetime.Moment
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId

object DateConversions {
    /** The wall-clock date and time of [moment] in [zone]. */
    class Local(val value: LocalDateTime)

    fun toLocalDateTime(moment: Moment, zone: ZoneId) =
        Local(LocalDateTime.ofInstant(Instant.ofEpochMilli(moment.epochMillis), zone))
}
