/*
 * Checks the account part of settings: the sign-in entry, the account page with devices, cloud
 * toggle and sign-out, and the purchase restore flow. Tests set state through repositories
 * obtained with get, then open settings and press rows on the left and right pages, waiting for
 * asynchronous updates to land. message reads the body of the dialog tagged Message, or null when
 * none is shown.
 */
package settings

import android.widget.ImageView
import app.dialog.MessageDialog
import app.ui.*
import com.staff.lvnew.R
import domain.*
import features.AccountFeature
import fr.selleren.atv.scenes.auth.AuthScreenFragment
import fr.selleren.atv.scenes.settings.RootPage
import fr.selleren.common.entities.nextv_cloud.SyncEntities
import navigation.SettingsActions
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountSettingsTest : SettingsRun() {
    private fun message(): String? =
        (activity.navHost.childFragmentManager.findFragmentByTag("Message") as MessageDialog?)
            ?.requireArguments()?.getString("body")

    /** The Plus link's title, found by its action. */
    private fun plus() = (leftPage() as RootPage).accountItems.value.filterIsInstance<LinkItem>()
        .single { it.action == SettingsActions.openPlus }.title

    @Test
    fun accountSectionShowsSignInUntilSignedIn() {
        openSettings()
        row(leftPage, plus())
        pressLeft(string(R.string.sign_in))
        waitFor { rightPage() is AuthScreenFragment }
        pressRight(string(R.string.sign_in))
        // Pressing sign in on the auth page ends in this message here.
        waitFor { message() == "The sign-in service is not available" }

        get<AccountRepository>().signedIn(Account("7", null), SyncEntities.User(emptyList()))
        // Settings are refreshed by hand after the repository change so that the left page
        // rebuilds.
        settings.refresh()
        // Once signed in, the account title appears twice on the left page and the sign-in entry
        // is gone.
        waitFor { texts(leftPage()).count { it == string(R.string.my_nextv_account) } == 2 }
        assertFalse(string(R.string.sign_in) in texts(leftPage()))
    }

    @Test
    fun myAccountShowsDevicesTogglesCloudAndSignsOut() {
        val accounts = get<AccountRepository>()
        accounts.signedIn(Account("7", null), SyncEntities.User(listOf(SyncEntities.Device("Salon", SyncEntities.Platform.AndroidTv))))
        openSettings()
        pressLeft(string(R.string.my_nextv_account))
        row(rightPage, "Email hidden")
        row(rightPage, "ID: 7")
        val icon = row(rightPage, "Salon").findViewById<ImageView>(R.id.trailingImage).drawable
        assertEquals(R.drawable.ic_tv, shadowOf(icon).createdFromResId)

        // The toggle has no fixed label here, so it is found by position: the row right after the
        // Options header.
        val cloud = texts(rightPage()).let { it[it.indexOf("Options") + 1] } // the cloud toggle
        pressRight(cloud)
        assertTrue(AccountFeature.CLOUD_SYNC in accounts.getAccount().getOrThrow()!!.features())
        // The second press turns cloud sync off again; the removal is awaited because it lands
        // asynchronously.
        pressRight(cloud)
        waitFor { accounts.getAccount().getOrThrow()!!.features().isEmpty() }

        pressRight(string(R.string.sign_out))
        assertNull(accounts.getAccount().getOrThrow())
        row(leftPage, string(R.string.sign_in))
    }

    @Test
    fun plusPageRestoresAPurchase() {
        get<PurchaseRepository>().setPurchase("plus")
        openSettings()
        pressLeft(plus())
        pressRight("Restore purchases")
        waitFor { message() == "Purchases restored" }
        row(rightPage, "Plus is active")
    }

    @Test
    fun failedRestoreShowsTheErrorAndClearsLoading() {
        openSettings()
        pressLeft(plus())
        pressRight("Restore purchases")
        waitFor { message() == "No purchase to restore" && !(rightPage() as SettingsPage).loading.value }
    }

    @Test
    fun restoreDoesNothingWhileRestoring() {
        openSettings()
        pressLeft(plus())
        row(rightPage, "Restore purchases")
        (rightPage() as SettingsPage).loading.value = true
        get<PurchaseRepository>().setPurchase("plus")
        pressRight("Restore purchases")
        // Sleeps, then idles, to give an ignored press time to act before asserting that nothing
        // changed.
        Thread.sleep(200)
        idle()
        assertFalse(get<PurchaseRepository>().isPlus())
        assertNull(message())
    }
}
