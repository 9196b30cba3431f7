package app.livetv

import android.view.KeyEvent
import android.view.View
import app.live.toppane.TopPaneFragment
import app.live.toppane.TopPaneTab

/** Key handling by kind; 1: left and right on the top pane's tabs pick the tab beside. */
class TabKeyListener(private val target: Any, private val kind: Int) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        val step = when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> -1
            KeyEvent.KEYCODE_DPAD_RIGHT -> 1
            else -> return false
        }
        val tabs = (target as TopPaneFragment).selectedTab
        if (event.action == KeyEvent.ACTION_DOWN) tabs.value = TopPaneTab.entries[(tabs.value.ordinal + step).coerceIn(0, 3)]
        return true
    }
}
