package runtime

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher that background work of pages runs on. */
object AppDispatchers {
    val background: CoroutineDispatcher get() = Dispatchers.Default
}
