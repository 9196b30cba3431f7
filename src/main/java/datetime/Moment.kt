package datetime

import java.io.Serializable
import java.time.ZoneId
import kotlin.time.Duration

/** A point in time, in milliseconds since the epoch. */
data class Moment(val epochMillis: Long) : Serializable {
    operator fun plus(duration: Duration) = Moment(epochMillis + duration.inWholeMilliseconds)

    companion object {
        /** Stands for "no date". */
        val NONE = Moment(Long.MIN_VALUE)
    }
}

object MomentFactory {
    fun ofEpoch(millis: Long) = Moment(millis)

    fun now() = Moment(System.currentTimeMillis())
}

object Zones {
    fun systemDefault(): ZoneId = ZoneId.systemDefault()
}
