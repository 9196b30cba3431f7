package app.actions

import android.view.View
import app.channels.ViewState
import app.channels.ViewStatePicker

/** Clicks by kind; 7: a home toolbar card picks its state. */
class ClickHandler(private val kind: Int, private val target: Any, private val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 7) (target as ViewStatePicker).selected.value = payload as ViewState
    }
}
