package domain

import common.SerializedFile
import java.io.File
import java.io.Serializable

/** An address that program guide data is read from. */
data class EpgSource(val name: String, val url: String) : Serializable

/** The stored EPG sources, read from their file on each call. */
class EpgSourceRepository(file: File) {
    private val data = SerializedFile<EpgSource>(file)

    fun getSources(): Result<List<EpgSource>> = data.read()

    /** Adds [source] in place of [replaced] and of a stored one with the same address. */
    fun addSource(source: EpgSource, replaced: EpgSource?): Result<Unit> =
        data.read().mapCatching { data.write(it.filter { s -> s != replaced && s.url != source.url } + source) }
}
