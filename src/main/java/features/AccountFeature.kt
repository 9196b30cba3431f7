package features

/** What an account may switch on. */
enum class AccountFeature { CLOUD_SYNC }
