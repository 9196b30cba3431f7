package fr.selleren.common.entities.nextv_cloud

/** What the account cloud keeps about a user: the devices signed in with the account. */
object SyncEntities {
    enum class Platform { Android, AndroidTv, Ios, MacOs, Windows, Unknown }

    data class Device(val name: String, val platform: Platform)

    data class User(val devices: List<Device>)
}
