/*
 * Shows the qr_code text and starts AccountRepository.signIn on the default dispatcher once its
 * view exists. When the call returns, a failure is passed to showMessage with DispatchLambda kind
 * 6. The dialog then dismisses itself, whatever the result.
 */
package fr.selleren.atv.scenes.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.actions.DispatchLambda
import app.di.injection
import app.dialog.DialogInfo
import com.google.android.material.textview.MaterialTextView
import com.staff.lvnew.R
import domain.AccountRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.direct
import org.kodein.di.instance
import util.showMessage

/** Sign-in by QR code: waits for the account service; a failure shows error 6; either way it closes. */
class QrCodeDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MaterialTextView(inflater.context).apply { setText(R.string.qr_code) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        lifecycleScope.launch(Dispatchers.Default) {
            injection.direct.instance<AccountRepository>().signIn()
                .onFailure { showMessage { DispatchLambda(6, this@QrCodeDialog, it)() as DialogInfo } }
            // dismiss works through the fragment manager, so it is switched to the main thread
            // after the background sign-in.
            withContext(Dispatchers.Main) { dismiss() }
        }
    }
}
