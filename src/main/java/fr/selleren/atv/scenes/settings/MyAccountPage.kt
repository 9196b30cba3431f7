/*
 * Builds the account page's items from the current account and user, and handles sign-out and the
 * cloud sync toggle.
 */
package fr.selleren.atv.scenes.settings

import app.ui.AccountDevicesBuilder
import app.ui.SettingsSection
import app.ui.inject
import domain.AccountRepository
import features.AccountFeature

/**
 * The signed-in account: its details, sign out, the cloud option and its devices.
 */
class MyAccountPage : SettingsSection() {
    private val accounts: Lazy<AccountRepository> = inject()

    override suspend fun getItems(): List<Any> {
        // A failed lookup passes null to the builder instead of failing the page.
        val account = accounts.value.getAccount().getOrNull()
        return AccountDevicesBuilder(this).build(account, accounts.value.getUser().getOrNull())
    }

    fun signOut() {
        accounts.value.signOut()
        parentFragmentManager.popBackStack()
    }

    fun toggle(enabled: Boolean) {
        accounts.value.setFeature(AccountFeature.CLOUD_SYNC, enabled)
        // Rebuilds the items so that the page shows the new setting.
        reload()
    }
}
