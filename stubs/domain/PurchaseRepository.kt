// STAND-IN for the app store's billing service, which is not rebuilt here (see README).
// It answers unpaid: a restore finds nothing and fails, unless a test's own call to setPurchase
// put a purchase on the store's side first.
package domain

class PurchaseRepository {
    @Volatile private var onStore: String? = null
    @Volatile private var owned: String? = null

    fun isPlus(): Boolean = owned != null

    suspend fun restorePurchases(): Result<Unit> {
        val purchase = onStore ?: return Result.failure(IllegalStateException("No purchase to restore"))
        owned = purchase
        return Result.success(Unit)
    }

    fun setPurchase(token: String) {
        onStore = token
    }
}
