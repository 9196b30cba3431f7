/*
 * Sets the page's loading flag, asks the repository to restore purchases, then shows either an
 * error message or a success message. On success it also calls page.onPurchasesRestored.
 */
package app.ui

import com.staff.lvnew.R
import domain.PurchaseRepository
import messages.InfoMessage
import util.runSuspend
import util.showMessage

class RestorePurchasesTask(private val page: SettingsPage, private val purchases: Lazy<PurchaseRepository>) {
    suspend fun run() {
        page.loading.value = true

        val result = purchases.value.restorePurchases()

        // A Result is either a failure or a success, so exactly one of these two blocks runs.
        result.exceptionOrNull()?.let {
            showMessage(ErrorStateFactory(page, it, 0))
        }

        if (result.isSuccess) {
            showMessage { InfoMessage(
                icon = R.drawable.ic_check,
                title = page.getString(R.string.information),
                body = "Purchases restored",
            ) }
            runSuspend { page.onPurchasesRestored() }
        }

        page.loading.value = false
    }
}
