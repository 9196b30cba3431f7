package runtime

import org.kodein.di.DIAware
import org.kodein.di.DirectDI
import org.kodein.di.Instance
import org.kodein.di.LazyDelegate
import org.kodein.di.direct
import org.kodein.type.TypeToken

/** Lookups in a container by type token: a lazy property delegate, or a direct one. */
object Injection {
    fun <T : Any> instance(aware: DIAware, type: TypeToken<out T>): LazyDelegate<T> = aware.Instance(type)

    fun direct(aware: DIAware) = Direct(aware.direct)

    class Direct(private val di: DirectDI) {
        fun <T : Any> instance(type: TypeToken<T>, tag: Any?): T = di.Instance(type, tag)
    }
}
