package settings

import android.widget.ImageView
import app.dialog.MessageDialog
import app.ui.SettingsPage
import com.staff.lvnew.R
import domain.Account
import domain.AccountRepository
import domain.PurchaseRepository
import features.AccountFeature
import fr.selleren.atv.scenes.auth.AuthScreenFragment
import fr.selleren.common.entities.nextv_cloud.SyncEntities.Device
import fr.selleren.common.entities.nextv_cloud.SyncEntities.Platform
import fr.selleren.common.entities.nextv_cloud.SyncEntities.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class AccountSettingsTest : SettingsRun() {
    private fun message(): String? =
        (activity.navHost.childFragmentManager.findFragmentByTag("Message") as MessageDialog?)
            ?.requireArguments()?.getString("body")

    @Test
    fun accountSectionShowsSignInUntilSignedIn() {
        openSettings()
        row(leftPage, "Streamly+")
        pressLeft(string(R.string.sign_in))
        waitFor { rightPage() is AuthScreenFragment }

        get<AccountRepository>().signedIn(Account("7", null), User(emptyList()))
        settings.refresh()
        waitFor { texts(leftPage()).count { it == string(R.string.my_nextv_account) } == 2 }
        assertFalse(string(R.string.sign_in) in texts(leftPage()))
    }

    @Test
    fun myAccountShowsDevicesTogglesCloudAndSignsOut() {
        val accounts = get<AccountRepository>()
        accounts.signedIn(Account("7", null), User(listOf(Device("Salon", Platform.AndroidTv))))
        openSettings()
        pressLeft(string(R.string.my_nextv_account))
        row(rightPage, "Email hidden")
        row(rightPage, "ID: 7")
        val icon = row(rightPage, "Salon").findViewById<ImageView>(R.id.trailingImage).drawable
        assertEquals(R.drawable.ic_tv, shadowOf(icon).createdFromResId)

        pressRight("Streamly Cloud")
        assertTrue(AccountFeature.CLOUD_SYNC in accounts.getAccount().getOrThrow()!!.features())

        pressRight(string(R.string.sign_out))
        assertNull(accounts.getAccount().getOrThrow())
        row(leftPage, string(R.string.sign_in))
    }

    @Test
    fun plusPageRestoresAPurchase() {
        get<PurchaseRepository>().setPurchase("plus")
        openSettings()
        pressLeft("Streamly+")
        pressRight("Restore purchases")
        waitFor { message() == "Purchases restored" }
        row(rightPage, "Streamly+ is active")
    }

    @Test
    fun failedRestoreShowsTheErrorAndClearsLoading() {
        openSettings()
        pressLeft("Streamly+")
        pressRight("Restore purchases")
        waitFor { message() == "No purchase to restore" && !(rightPage() as SettingsPage).loading.value }
    }

    @Test
    fun restoreDoesNothingWhileRestoring() {
        openSettings()
        pressLeft("Streamly+")
        row(rightPage, "Restore purchases")
        (rightPage() as SettingsPage).loading.value = true
        get<PurchaseRepository>().setPurchase("plus")
        pressRight("Restore purchases")
        Thread.sleep(200)
        idle()
        assertFalse(get<PurchaseRepository>().isPlus())
        assertNull(message())
    }
}
