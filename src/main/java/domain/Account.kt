package domain

import features.AccountFeature

/** The signed-in account: its ID, its email when the account shows it, and what it may use. */
data class Account(val id: String, val email: String?, val enabled: Set<AccountFeature> = emptySet()) {
    fun features(): Set<AccountFeature> = enabled
}
