/*
 * Loads the account, then writes three rows to page.accountItems: a header, either a sign-in row
 * or a link to the account page, and a Streamly+ link.
 */
package app.ui

import fr.selleren.atv.scenes.settings.RootPage

import callbacks.ClickCallback
import com.staff.lvnew.R
import navigation.SettingsActions

class AccountSectionBuilder(private val page: RootPage) {

    suspend fun build() {
        val items: MutableList<Any> = mutableListOf()
        // getOrNull turns a failed lookup into null, so a failure shows the same sign-in row as
        // being signed out.
        val account = page.accountRepository.value.getAccount().getOrNull()

        items.add(HeaderItem(page.getString(R.string.my_nextv_account)))

        items.add(when (account) {
            null -> ActionItem(
                title = page.getString(R.string.sign_in),
                action = ClickCallback(page, 28),
                trailingDrawable = R.drawable.ic_chevron_right
            )
            else -> LinkItem(page.getString(R.string.my_nextv_account), SettingsActions.openAccount)
        })

        items.add(LinkItem("Streamly+", SettingsActions.openPlus))

        page.accountItems.value = items
    }
}
