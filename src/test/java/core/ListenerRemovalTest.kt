/*
 * Checks that DispatchLambda with codes 2, 28 and -1 removes the listener it is given from its
 * target. The three targets are a tracker controller, a fragment manager and a leanback grid. Each
 * test registers the listener, invokes DispatchLambda, and then shows that a later event no longer
 * reaches that listener.
 */
package core

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentOnAttachListener
import androidx.leanback.widget.VerticalGridView
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.Presenter
import app.actions.DispatchLambda
import app.grid.RowSelectionListener
import app.work.TrackerController
import app.work.TrackerListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C5: the listener removals of DispatchLambda 2, 28 and its last branch. */
@RunWith(RobolectricTestRunner::class)
class ListenerRemovalTest {
    @Test
    fun trackerStopsWithItsLastListener() {
        val controller = TrackerController()
        val first = TrackerListener {}
        val second = TrackerListener {}
        controller.add(first)
        controller.add(second)
        DispatchLambda(2, controller, first).invoke()
        // Removing the same listener a second time must leave the other one registered, so
        // tracking continues. Only removing the last listener stops the tracker.
        DispatchLambda(2, controller, first).invoke()
        assertTrue(controller.tracker.tracking)
        DispatchLambda(2, controller, second).invoke()
        assertFalse(controller.tracker.tracking)
    }

    @Test
    fun fragmentAttachListenerIsRemoved() {
        val manager = startApp().supportFragmentManager
        var attached = 0
        // Counts attach callbacks: fragment "a" attaches before the removal and "b" after it, so
        // exactly one count is expected.
        val listener = FragmentOnAttachListener { _, _ -> attached++ }
        manager.addFragmentOnAttachListener(listener)
        manager.beginTransaction().add(Fragment(), "a").commitNow()
        DispatchLambda(28, manager, listener).invoke()
        manager.beginTransaction().add(Fragment(), "b").commitNow()
        assertEquals(1, attached)
    }

    @Test
    fun rowSelectionListenerIsRemoved() {
        val grid = VerticalGridView(startApp())
        // The presenter binds nothing; it only gives the grid three rows to move the selection
        // between.
        val rows = ArrayObjectAdapter(object : Presenter() {
            override fun onCreateViewHolder(parent: ViewGroup) = ViewHolder(TextView(parent.context))
            override fun onBindViewHolder(holder: ViewHolder, item: Any?) = Unit
            override fun onUnbindViewHolder(holder: ViewHolder) = Unit
        })
        rows.addAll(0, listOf(1, 2, 3))
        grid.adapter = ItemBridgeAdapter(rows)
        val selected = mutableListOf<Int>()
        val listener = RowSelectionListener { selected += it }
        grid.addOnChildViewHolderSelectedListener(listener)
        // Each selection change is followed by a layout pass so the grid settles on the selection
        // before the next step.
        layout(grid)
        grid.setSelectedPosition(1)
        layout(grid)
        DispatchLambda(-1, grid, listener).invoke()
        grid.setSelectedPosition(2)
        layout(grid)
        // The grid did move to position 2, but the listener last saw 1. That shows it was removed
        // before the change.
        assertEquals(2, grid.selectedPosition)
        assertEquals(1, selected.last())
    }

    private fun layout(view: View) {
        // A fixed, exact 300 by 300 size lets the grid lay out its rows without being attached to
        // a window.
        val spec = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY)
        view.measure(spec, spec)
        view.layout(0, 0, 300, 300)
    }
}
