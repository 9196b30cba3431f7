/*
 * Carries a DialogInfo in fragment arguments, so a recreated dialog is filled again from the same
 * values.
 */
package app.dialog

import androidx.activity.ComponentDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.ui.bindings.DialogMessageBinding

/** Shows one DialogInfo full screen: its icon, title and body. */
class MessageDialog : BindingDialogFragment<DialogMessageBinding>(DialogMessageBindingInflater) {

    override fun DialogMessageBinding.configureDialog(dialog: ComponentDialog) {
        val args = requireArguments()
        icon.setImageResource(args.getInt("icon"))
        title.text = args.getString("title")
        message.text = args.getString("body")
    }

    companion object {
        /**
         * The keys here must match the ones configureDialog reads: "icon", "title" and "body".
         */
        fun show(fragmentManager: FragmentManager, info: DialogInfo) {
            val dialog = MessageDialog()
            dialog.arguments = bundleOf("icon" to info.icon, "title" to info.title, "body" to info.body)
            dialog.show(fragmentManager, "Message")
        }
    }
}
