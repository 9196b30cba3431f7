package settings

import com.staff.lvnew.R
import kc.MoviesHistory
import kc.Watched
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import java.io.File

class HistorySettingsTest : SettingsRun() {
    private val right = { pane(R.id.right) }

    @Test
    fun deleteRowRemovesTheEntry() {
        val movies = get<MoviesHistory>()
        movies.add(Watched("m1", "Alien"))
        movies.add(Watched("m2", "Heat"))
        openSettings()
        pressLeft(activity.getString(R.string.movies))
        pressRight("Alien")
        waitFor { "Alien" !in texts(right()) }
        assertEquals(listOf("Heat"), movies.loadHistory().getOrThrow().map { it.movie.name })
        assertEquals(listOf(activity.getString(R.string.movies), "Heat"), texts(right()))
    }

    @Test
    fun failedLoadLeavesOnlyTheHeader() {
        File(RuntimeEnvironment.getApplication().filesDir, "history/series").mkdirs()
        openSettings()
        pressLeft(activity.getString(R.string.series))
        row(right, activity.getString(R.string.series))
        assertEquals(listOf(activity.getString(R.string.series)), texts(right()))
    }
}
