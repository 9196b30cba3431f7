/*
 * Builds the ordered rows for the account screen: an account header with email, ID and sign-out
 * rows, an options header with a cloud-sync toggle, then a devices header with one row per device
 * of the user. A null user still gives all three headers but no device rows.
 */
package app.ui

import fr.selleren.atv.scenes.settings.MyAccountPage
import fr.selleren.common.entities.nextv_cloud.SyncEntities.Platform
import fr.selleren.common.entities.nextv_cloud.SyncEntities.User

import com.staff.lvnew.R
import domain.Account
import features.AccountFeature
import navigation.SettingsActions

class AccountDevicesBuilder(private val page: MyAccountPage) {
    suspend fun build(account: Account?, user: User?): List<Any> {
        // Without an account the screen gets no rows at all, not even headers, whatever the user
        // holds.
        if (account == null)
            return emptyList()

        val items: MutableList<Any> = mutableListOf()

        items.add(HeaderItem(page.getString(R.string.my_nextv_account)))
        // When the email is null the row shows the fixed text "Email hidden". Info rows like this
        // use SettingsActions.infoRow and carry no trailing icon.
        items.add(
            ActionItem(
                title = account.email ?: "Email hidden",
                action = SettingsActions.infoRow,
                trailingDrawable = null,
            )
        )
        items.add(
            ActionItem(
                title = "ID: ${account.id}",
                action = SettingsActions.infoRow,
                trailingDrawable = null,
            )
        )
        items.add(
            ActionItem(
                title = page.getString(R.string.sign_out),
                action = page::signOut
            )
        )

        items.add(HeaderItem("Options"))
        // The toggle state is read from the account's features once per build, so it only changes
        // when the list is built again.
        items.add(
            ToggleItem(
                title = "Streamly Cloud",
                action = page::toggle,
                selected = account.features().contains(AccountFeature.CLOUD_SYNC),
            )
        )

        items.add(HeaderItem("Devices"))

        (user?.devices ?: emptyList()).forEach {
            // This when is used as a value and has no else branch, so every Platform value needs
            // its own branch. iOS and macOS share one logo, and Unknown gives a row with no icon.
            val icon = when (it.platform) {
                Platform.Android -> R.drawable.ic_android
                Platform.AndroidTv -> R.drawable.ic_tv
                Platform.Ios -> R.drawable.apple_logo_black
                Platform.MacOs -> R.drawable.apple_logo_black
                Platform.Windows -> R.drawable.ic_windows
                Platform.Unknown -> null
            }

            items.add(
                ActionItem(
                    title = it.name,
                    action = SettingsActions.infoRow,
                    trailingDrawable = icon,
                )
            )
        }

        return items
    }
}
