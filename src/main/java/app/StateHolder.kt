package app

import app.di.injection
import org.kodein.di.DI
import org.kodein.di.DIAware

/** Reaches the app's one container (app.di.injection) for code that reads it through here. */
object StateHolder {
    val container = Container

    object Container : DIAware {
        override val di: DI get() = injection

        fun context(): DIAware = this
    }
}
