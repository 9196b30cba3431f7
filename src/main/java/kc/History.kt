/*
 * Keeps the watch history for live TV, movies and series in separate files under the app's files
 * directory, all through HistoryDao. Each add or delete reads the whole file and writes it back
 * whole.
 */
package kc

import android.content.Context
import java.io.File

/** A watched title: a channel, a movie or a series. */
data class Watched(val id: String, val name: String)

data class MovieEntry(val movie: Watched)

data class SeriesEntry(val series: Watched)

/** History entries kept one a line, "id<TAB>name", in a file; a file that can't be read fails. */
class HistoryDao(private val file: File) {
    fun getAll(): Result<List<Watched>> = runCatching {
        // A missing file reads as empty. A line with no tab gives only one part, so the
        // destructuring throws and getAll fails. A name may contain tabs, because only the first
        // tab splits the line.
        if (!file.exists()) emptyList()
        else file.readLines().map { it.split('\t', limit = 2).let { (id, name) -> Watched(id, name) } }
    }

    fun add(entry: Watched): Result<Unit> = getAll().mapCatching { write(it + entry) }

    /**
     * List minus removes only the first equal entry, so a duplicate stays.
     */
    fun delete(entry: Watched): Result<Unit> = getAll().mapCatching { write(it - entry) }

    private fun write(entries: List<Watched>) {
        file.parentFile?.mkdirs()
        file.writeText(entries.joinToString("") { "${it.id}\t${it.name}\n" })
    }
}

class LiveHistory(context: Context) {
    val dao = HistoryDao(File(context.filesDir, "history/live"))

    /**
     * Adds the entry only if it is not already listed, and returns the result of the read, not of
     * the write.
     */
    fun add(entry: Watched) = dao.getAll().onSuccess { if (entry !in it) dao.add(entry) }
}

class MoviesHistory(context: Context) {
    private val dao = HistoryDao(File(context.filesDir, "history/movies"))

    fun loadHistory(): Result<List<MovieEntry>> = dao.getAll().map { it.map(::MovieEntry) }
    /**
     * Unlike LiveHistory, this adds without checking for duplicates.
     */
    fun add(movie: Watched) = dao.add(movie)
    fun delete(entry: MovieEntry) = dao.delete(entry.movie)
}

class SeriesHistory(context: Context) {
    private val dao = HistoryDao(File(context.filesDir, "history/series"))

    fun loadHistory(): Result<List<SeriesEntry>> = dao.getAll().map { it.map(::SeriesEntry) }
    fun delete(entry: SeriesEntry) = dao.delete(entry.series)
}
