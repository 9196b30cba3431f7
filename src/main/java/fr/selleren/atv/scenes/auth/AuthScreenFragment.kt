/*
 * Builds the sign-in page in code as a vertical column of two buttons. The first signs in from
 * here; the second opens QrCodeDialog as a child dialog tagged "QrCode". A direct sign-in calls
 * AccountRepository.signIn on the default dispatcher. A failure goes to showMessage with
 * DispatchLambda kind 5, and a success pops this page off its parent's back stack.
 */
package fr.selleren.atv.scenes.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.actions.DispatchLambda
import app.di.injection
import app.dialog.DialogInfo
import com.google.android.material.button.MaterialButton
import com.staff.lvnew.R
import domain.AccountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.direct
import org.kodein.di.instance
import util.showMessage

/** Sign-in: directly, or by QR code; a failed sign-in shows error 5, a signed-in one closes the page. */
class AuthScreenFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(MaterialButton(context).apply {
                setText(R.string.sign_in)
                setOnClickListener { signIn() }
            })
            addView(MaterialButton(context).apply {
                setText(R.string.qr_code)
                setOnClickListener { QrCodeDialog().show(childFragmentManager, "QrCode") }
            })
        }

    /**
     * Runs in the fragment's lifecycle scope, so a pending sign-in is cancelled if the fragment is
     * destroyed. Only the back-stack pop is switched to the main thread.
     */
    private fun signIn() = lifecycleScope.launch(Dispatchers.Default) {
        val result = injection.direct.instance<AccountRepository>().signIn()
        if (result.isFailure) showMessage { DispatchLambda(5, this@AuthScreenFragment, result)() as DialogInfo }
        else withContext(Dispatchers.Main) { parentFragmentManager.popBackStack() }
    }
}
