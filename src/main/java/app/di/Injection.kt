/*
 * Declares the app-wide bindings: stores live in files under filesDir, the channel repository
 * reads its guide on a background thread, and every type except the catch-up view model is shared.
 */
package app.di

import android.content.Context
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.instance
import org.kodein.di.provider
import org.kodein.di.singleton

/**
 * The app's one DI container. App.onCreate builds it; StateHolder.container, runtime.Injection and
 * inject<T>() read it.
 */
lateinit var injection: DI

/**
 * Singletons are built lazily, on the first lookup of their type, not when the container is made.
 */
fun createInjection(context: Context): DI = DI {
    // The application context, so that no singleton keeps an activity alive.
    bind<Context>() with instance(context.applicationContext)
    bind<domain.AccountRepository>() with singleton { domain.AccountRepository() }
    bind<domain.PurchaseRepository>() with singleton { domain.PurchaseRepository() }
    bind<mc.ViewModel>() with singleton { mc.ViewModel(instance()) }
    bind<kc.LiveHistory>() with singleton { kc.LiveHistory(instance()) }
    bind<kc.MoviesHistory>() with singleton { kc.MoviesHistory(instance()) }
    bind<kc.SeriesHistory>() with singleton { kc.SeriesHistory(instance()) }
    bind<playlists.PlaylistStore>() with singleton { playlists.PlaylistStoreImpl(java.io.File(instance<Context>().filesDir, "playlists.bin")) }
    bind<playlists.PlaylistItemRepository>() with singleton { playlists.PlaylistItemRepositoryImpl(java.io.File(instance<Context>().filesDir, "playlist_items.bin")) }
    bind<sync.PlaylistSyncer>() with singleton { sync.PlaylistSyncer(instance(), instance(), instance(), instance(), instance()) }
    bind<domain.EpgSourceRepository>() with singleton { domain.EpgSourceRepository(java.io.File(instance<Context>().filesDir, "epg_sources.bin")) }
    // The first lookup loads items synchronously; loadGuide may still be running when the
    // repository is handed out.
    bind<app.model.ChannelRepository>() with singleton { app.model.ChannelRepository().apply {
        val (sources, items) = instance<domain.EpgSourceRepository>() to instance<playlists.PlaylistItemRepository>()
        load(items)
        kotlin.concurrent.thread { loadGuide(sources, items) } // the stored EPG sources, off the main thread
    } }
    bind<app.work.TrackerController>() with singleton { app.work.TrackerController() }
    // Provider: every lookup builds a fresh CatchupViewModel.
    bind<app.player.CatchupViewModel>() with provider { app.player.CatchupViewModel(instance()) }
    // Loads at first lookup from two instances, each resolved by the type of load's parameter.
    bind<app.vod.VodRepository>() with singleton { app.vod.VodRepository().apply { load(instance(), instance()) } }
}
