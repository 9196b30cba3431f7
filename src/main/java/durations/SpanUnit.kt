/*
 * Maps each of the two span units to its kotlin.time DurationUnit.
 */
package durations

import kotlin.time.DurationUnit

enum class SpanUnit(val unit: DurationUnit) { HOURS(DurationUnit.HOURS), DAYS(DurationUnit.DAYS) }
