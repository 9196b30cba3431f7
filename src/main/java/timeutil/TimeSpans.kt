/*
 * Turns a count and the time unit a SpanUnit holds into a Duration.
 */
package timeutil

import durations.SpanUnit
import kotlin.time.Duration
import kotlin.time.toDuration

object TimeSpans {
    fun of(count: Int, unit: SpanUnit): Duration = count.toDuration(unit.unit)
}
