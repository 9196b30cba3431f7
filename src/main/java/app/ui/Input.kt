package app.ui

import androidx.activity.ComponentDialog
import androidx.core.os.bundleOf
import app.dialog.BindingDialogFragment
import app.dialog.DialogInputBindingInflater
import app.ui.bindings.DialogInputBinding

/**
 * A dialog asking for one line of text; its button hands the text to the callback and closes it.
 */
class Input : BindingDialogFragment<DialogInputBinding>(DialogInputBindingInflater) {
    private var callback: (String) -> Any? = {}

    override fun DialogInputBinding.configureDialog(dialog: ComponentDialog) {
        title.text = requireArguments().getString("title")
        input.setText(requireArguments().getString("initial"))
        button.setOnClickListener {
            callback(input.text?.toString().orEmpty())
            dismiss()
        }
    }

    companion object {
        fun create(title: String, initial: String, callback: (String) -> Any?) = Input().apply {
            arguments = bundleOf("title" to title, "initial" to initial)
            this.callback = callback
        }
    }
}
