// STAND-IN for the sign-in / account cloud service, which is not rebuilt here (see README).
// It starts signed out and cannot reach any service, so signIn always fails; only a test's own
// call to signedIn puts an account in.
package domain

import features.AccountFeature
import fr.selleren.common.entities.nextv_cloud.SyncEntities.User

class AccountRepository {
    @Volatile private var account: Account? = null
    @Volatile private var user: User? = null

    /** Null when signed out. */
    fun getAccount(): Result<Account?> = Result.success(account)

    fun getUser(): Result<User?> = Result.success(user)

    fun signIn(): Result<Account> = Result.failure(IllegalStateException("The sign-in service is not available"))

    fun signedIn(account: Account, user: User) {
        this.account = account
        this.user = user
    }

    fun signOut() {
        account = null
        user = null
    }

    fun setFeature(feature: AccountFeature, enabled: Boolean) {
        account = account?.run { copy(enabled = if (enabled) this.enabled + feature else this.enabled - feature) }
    }
}
