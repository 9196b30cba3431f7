package common

import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** A list kept as one serialized file; a missing file reads as empty, an unreadable one fails. */
class SerializedFile<T>(private val file: File) {
    @Suppress("UNCHECKED_CAST")
    fun read(): Result<List<T>> = runCatching {
        if (!file.exists()) emptyList() else ObjectInputStream(file.inputStream()).use { it.readObject() as List<T> }
    }

    /** Writes beside the file first, so a read meanwhile sees the old list whole. */
    fun write(list: List<T>) {
        file.parentFile?.mkdirs()
        val next = File(file.path + ".new")
        ObjectOutputStream(next.outputStream()).use { it.writeObject(ArrayList(list)) }
        next.renameTo(file)
    }
}
