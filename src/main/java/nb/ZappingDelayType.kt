package nb

import kotlin.time.Duration

/** Labels a zapping delay, e.g. "500ms" or "1s". */
object ZappingDelayType : (Duration) -> String {
    override fun invoke(delay: Duration): String = delay.toString()
}
