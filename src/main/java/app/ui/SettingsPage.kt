package app.ui

import app.actions.DispatchLambda
import domain.PurchaseRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext

/**
 * The Plus page: whether Plus is bought, and restoring purchases made before.
 */
class SettingsPage : SettingsSection() {
    private val purchases: Lazy<PurchaseRepository> = inject()

    val loading = MutableStateFlow(false)

    /** A restore holds loading; DispatchLambda 19 starts no second one meanwhile. */
    val restoring: StateFlow<Boolean?> get() = loading

    override suspend fun getItems(): List<Any> = listOf(
        HeaderItem("Plus"),
        DescriptionItem(if (purchases.value.isPlus()) "Plus is active" else "Plus is not active"),
        ActionItem(title = "Restore purchases", action = DispatchLambda(19, this, purchases), next = false),
    )

    @Suppress("UNCHECKED_CAST")
    suspend fun restorePurchases(purchases: Lazy<*>) =
        RestorePurchasesTask(this, purchases as Lazy<PurchaseRepository>).run()

    suspend fun onPurchasesRestored() = withContext(Dispatchers.Main) { reload() }
}
