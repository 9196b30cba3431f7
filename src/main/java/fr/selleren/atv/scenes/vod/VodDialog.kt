/*
 * A dialog whose view is a bare LinearLayout. It shows the VOD's name, a details button, and one
 * button for each action that VodAction.of gives. The VOD is read lazily from the repository using
 * the dialog's arguments, which of fills with the same arguments the details screen takes. The
 * details button dispatches and then dismisses the dialog, while action buttons dispatch and leave
 * it open.
 */
package fr.selleren.atv.scenes.vod

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.ComponentDialog
import androidx.viewbinding.ViewBinding
import app.actions.DispatchLambda
import app.di.injection
import app.dialog.BindingDialogFragment
import app.dialog.OpenVodDetails
import app.dialog.VodAction
import app.model.VodItem
import app.ui.cards.VodHeaderActionInflater
import app.util.vodTypeOf
import app.vod.VodRepository
import com.google.android.material.textview.MaterialTextView
import com.staff.lvnew.R
import org.kodein.di.direct
import org.kodein.di.instance

/** A VOD's buttons: open its details, or run one of its actions in the background. */
class VodDialog : BindingDialogFragment<ViewBinding>({ inflater: LayoutInflater, _: ViewGroup?, _: Boolean ->
    val root = LinearLayout(inflater.context)
    /**
     * The binding's root is the layout itself, which configureDialog fills.
     */
    ViewBinding { root }
}) {
    val vod: VodItem by lazy { injection.direct.instance<VodRepository>().get(requireArguments()) }

    override fun ViewBinding.configureDialog(dialog: ComponentDialog) {
        val buttons = root as LinearLayout
        buttons.gravity = Gravity.CENTER
        buttons.addView(MaterialTextView(buttons.context).apply { text = vod.name.value })
        fun button(title: Int, onClick: () -> Unit) =
            VodHeaderActionInflater(layoutInflater, buttons, true).root.run {
                setText(title)
                setOnClickListener { onClick() }
            }
        button(R.string.details) {
            DispatchLambda(23, this@VodDialog, vod)()
            dismiss()
        }
        VodAction.of(vod).forEach { action -> button(action.type.title) { DispatchLambda(24, this@VodDialog, action)() } }
    }

    // Runs the action with this dialog as its host. Because it suspends, callers need a coroutine.
    suspend fun perform(action: VodAction) = action.run(this)

    companion object {
        fun of(vod: VodItem) = VodDialog().apply { arguments = OpenVodDetails(vodTypeOf(vod), vod.id).arguments }
    }
}
