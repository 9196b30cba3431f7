package app

import android.app.Application
import app.di.createInjection
import app.di.injection

/** Builds the app's one DI container when the process starts. */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        injection = createInjection(this)
    }
}
