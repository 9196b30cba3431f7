/*
 * Opens the VOD settings page and presses the similar content row once. It checks that the view
 * model reads back actors on, similar content off and recommendations on, and that the row's
 * toggle shows unchecked.
 */
package settings

import com.staff.lvnew.R
import mc.ViewModel
import org.junit.Assert.assertEquals
import org.junit.Test

class VodSettingsTest : SettingsRun() {
    @Test
    fun togglesAreStoredAndReadBack() {
        openSettings()
        pressLeft(string(R.string.vod))
        pressRight(string(R.string.similar_content))
        val vod = get<ViewModel>().vodUi
        assertEquals(listOf(true, false, true), listOf(vod.showActors(), vod.showSimilarContent(), vod.showRecommendations()))
        val switch = row(rightPage, string(R.string.similar_content))
            .findViewById<android.widget.CompoundButton>(R.id.toggle)
        assertEquals(false, switch.isChecked)
    }
}
