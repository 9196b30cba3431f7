package app.ui

import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/** The zapping delays offered, shortest first. */
object ZappingDelays : List<Duration> by listOf(Duration.ZERO, 500.milliseconds, 1.seconds, 2.seconds, 3.seconds)

/** The auto-hide delays offered; infinite never hides. */
object AutoHideDelays : List<Duration> by listOf(5.seconds, 10.seconds, 20.seconds, 30.seconds, 60.seconds, Duration.INFINITE)
