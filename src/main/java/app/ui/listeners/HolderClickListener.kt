package app.ui.listeners

import android.view.View
import app.adapter.BindingViewHolder
import app.dialog.DialogInfo
import app.ui.models.VodHeaderItem
import com.staff.lvnew.R
import util.showMessage

/** Card clicks by kind: 12 shows the header's whole synopsis in a message dialog. */
class HolderClickListener(
    private val kind: Int,
    holder: BindingViewHolder.ViewHolder<*>,
    private val item: Any?,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            12 -> (item as VodHeaderItem).let {
                showMessage { DialogInfo(R.drawable.ic_info_outlined, it.title, it.synopsis) }
            }
        }
    }
}
