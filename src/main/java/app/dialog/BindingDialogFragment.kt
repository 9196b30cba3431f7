/*
 * Base class for full-screen dialog fragments built around a view binding. The inflater function
 * passed to the constructor creates the binding in onCreateDialog, which puts it in a
 * ComponentDialog docked to the end edge with a semi-transparent background. onCreate starts
 * onPrepare on a background dispatcher, separately from dialog creation, so subclasses cannot
 * assume it has finished. The binding is non-null only between onCreateDialog and onDestroyView.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import app.di.injection
import app.ui.DialogScreen
import com.google.android.material.color.MaterialColors
import com.staff.lvnew.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

abstract class BindingDialogFragment<VB : ViewBinding>(private val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB) : DialogFragment(), DialogScreen {

    private val theme: DialogTheme = ImageLoader.createTheme(injection.direct.instance<Context>())
    // Semi-transparent variant of the app theme's background color
    protected open val background = DialogBackground(
        ImageLoader.withAlpha(
            MaterialColors.getColor(
                ContextThemeWrapper(injection.direct.instance<Context>(), R.style.Theme_NexTvANDROIDTV),
                android.R.attr.colorBackground,
                Color.BLACK
            ),
            0.75f
        ),
        true
    )
    protected var binding: VB? = null
        private set
    protected open val defaultAction: suspend CoroutineScope.() -> Unit = {}

    protected open suspend fun onPrepare(scope: CoroutineScope) = Unit
    protected open fun VB.configureDialog(dialog: ComponentDialog) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on Dispatchers.Default under lifecycleScope, so onPrepare is cancelled when the
        // fragment is destroyed and must switch threads before touching views.
        lifecycleScope.launch(Dispatchers.Default) {
            onPrepare(this)
        }
    }

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the dialog, not a fragment container, hosts the root
        // view.
        val binding = bindingInflater(layoutInflater, null, false)
        // The dialog's view tree sits outside the fragment's host view, so these tags let
        // view-based lookups of the NavController and the owning fragment succeed from views
        // inside the dialog.
        binding.root.setTag(R.id.nav_controller_view_tag, findNavController())
        binding.root.setTag(R.id.fragment_container_view_tag, this)
        this.binding = binding

        val dialog = ComponentDialog(requireContext(), R.style.FullScreenDialog)
        // Subclass configuration runs before the window is styled, so the window settings below
        // are applied after any the subclass makes.
        binding.configureDialog(dialog)

        dialog.window!!.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setBackgroundDrawable(ColorDrawable(background.color))
            // Must come before setContentView, because Android rejects feature requests once
            // content has been added.
            requestFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(binding.root)
            setGravity(Gravity.END)
            setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            // Blur is applied only to translucent backgrounds on TV. blurBehindRadius exists from
            // API 31 (S), so older devices get the blur flag without a radius.
            if (background.translucent && ImageLoader.isTv) {
                addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) attributes = attributes.apply { blurBehindRadius = 20 }
            }
        }

        return dialog
    }

    final override fun onDestroyView() {
        // Cleared so the binding's views are not held after the view is destroyed; binding stays
        // null from here on.
        binding = null
        super.onDestroyView()
    }
}
