/*
 * Checks the watched-history pages of settings: deleting a movies row removes it from storage and
 * from the page, and a series history that fails to load shows only the header.
 */
package settings

import com.staff.lvnew.R
import kc.MoviesHistory
import kc.Watched
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File

class HistorySettingsTest : SettingsRun() {
    @Test
    fun deleteRowRemovesTheEntry() {
        val movies = get<MoviesHistory>()
        movies.add(Watched("m1", "Alien"))
        movies.add(Watched("m2", "Heat"))
        openSettings()
        pressLeft(string(R.string.movies))
        pressRight("Alien")
        waitFor { "Alien" !in texts(rightPage()) }
        assertEquals(listOf("Heat"), movies.loadHistory().getOrThrow().map { it.movie.name })
        assertEquals(listOf(string(R.string.movies), "Heat"), texts(rightPage()))
    }

    @Test
    fun failedLoadLeavesOnlyTheHeader() {
        // Creating a directory at this path makes the series load fail, so only the header
        // remains.
        File(RuntimeEnvironment.getApplication().filesDir, "history/series").mkdirs()
        openSettings()
        pressLeft(string(R.string.series))
        row(rightPage, string(R.string.series))
        assertEquals(listOf(string(R.string.series)), texts(rightPage()))
    }
}
