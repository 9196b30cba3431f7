/*
 * Runs a main-thread callback every minute for a set of listeners. TrackerController.add puts a
 * listener into the set under the shared lock and starts the ticker. Each tick copies the set
 * under that lock, calls the listeners outside it, then posts itself again.
 */
package app.work

import android.os.Handler
import android.os.Looper
import app.actions.DispatchLambda

fun interface TrackerListener {
    fun onTick()
}

/** A minute ticker that runs while it has listeners. */
class Tracker {
    val lock = Any()
    val listeners = mutableSetOf<TrackerListener>()
    var tracking = false
        private set
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            synchronized(lock) { listeners.toList() }.forEach { it.onTick() }
            handler.postDelayed(this, 60_000)
        }
    }

    fun startTracking() {
        // The tracking flag keeps a repeated start from posting a second tick chain. The first
        // tick comes a minute after the start.
        if (!tracking) handler.postDelayed(tick, 60_000)
        tracking = true
    }

    fun stopTracking() {
        tracking = false
        handler.removeCallbacks(tick)
    }
}

class TrackerController {
    val tracker = Tracker()

    fun add(listener: TrackerListener) = synchronized(tracker.lock) {
        tracker.listeners.add(listener)
        tracker.startTracking()
    }

    fun remove(listener: TrackerListener) = DispatchLambda(2, this, listener).invoke()
}
