/*
 * Holds the app's settings in a preferences DataStore and hands them out as typed views. Each read
 * blocks the caller until it has the store's current snapshot. LiveUi and VodUi wrap that one
 * snapshot, so a view taken before an edit keeps the old values. To see a change, read liveUi or
 * vodUi again after calling edit. Writes also block until the DataStore has applied the change.
 */
package mc

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.actions.DataStoreDelegate
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The app's preferences, kept in the "settings" preferences DataStore. liveUi and vodUi are read
 * from the file each time.
 */
class ViewModel(private val context: Context) {
    private val Context.settings by DataStoreDelegate("settings")

    val liveUi: LiveUi get() = LiveUi(read())
    val vodUi: VodUi get() = VodUi(read())

    /**
     * first() takes the current contents and stops collecting, so each call returns one snapshot
     * rather than following later changes.
     */
    private fun read(): Preferences = runBlocking { context.settings.data.first() }

    fun edit(change: (MutablePreferences) -> Unit) {
        // runBlocking holds the calling thread until the edit has been applied.
        runBlocking { context.settings.edit { change(it) } }
    }

    /**
     * The remote key name goes after the prefix, and the enum's name is stored as the value. For
     * example, setBinding("PROG_RED", Grid) stores "binding_PROG_RED" = "Grid". A null binding
     * removes the key, so the remote key drops out of bindings().
     */
    fun setBinding(remoteKey: String, binding: KeyBinding?) = edit {
        val key = stringPreferencesKey(BINDING + remoteKey)
        if (binding == null) it.remove(key) else it[key] = binding.name
    }

    class LiveUi(private val p: Preferences) {
        val hideChannelPrefixes: Boolean get() = p[HIDE_CHANNEL_PREFIXES] ?: false
        val hideChannelsOnClick: Boolean get() = p[HIDE_CHANNELS_ON_CLICK] ?: false
        /**
         * The delay is stored as Duration's text form and parsed on every access. With no value it
         * is 10 seconds. Duration.parse throws IllegalArgumentException on text it cannot read.
         */
        val autoHideDelay: Duration get() = p[AUTO_HIDE_DELAY]?.let(Duration::parse) ?: 10.seconds

        /**
         * An unset zapping delay reads as zero.
         */
        fun zappingDelay(): Duration = p[ZAPPING_DELAY]?.let(Duration::parse) ?: Duration.ZERO

        /** Remote key name (e.g. "PROG_RED") to what the key opens, by name. */
        fun bindings(): Map<String, KeyBinding> = p.asMap().entries
            .filter { it.key.name.startsWith(BINDING) }
            .associate { it.key.name.removePrefix(BINDING) to KeyBinding.valueOf(it.value as String) }
            .toSortedMap()
    }

    class VodUi(private val p: Preferences) {
        /**
         * All three VOD toggles count as on until a value has been stored.
         */
        fun showActors(): Boolean = p[SHOW_ACTORS] ?: true
        fun showSimilarContent(): Boolean = p[SHOW_SIMILAR_CONTENT] ?: true
        fun showRecommendations(): Boolean = p[SHOW_RECOMMENDATIONS] ?: true
    }

    companion object {
        val HIDE_CHANNEL_PREFIXES = booleanPreferencesKey("hide_channel_prefixes")
        val HIDE_CHANNELS_ON_CLICK = booleanPreferencesKey("hide_channels_on_click")
        val ZAPPING_DELAY = stringPreferencesKey("zapping_delay")
        val AUTO_HIDE_DELAY = stringPreferencesKey("auto_hide_delay")
        val SHOW_ACTORS = booleanPreferencesKey("show_actors")
        val SHOW_SIMILAR_CONTENT = booleanPreferencesKey("show_similar_content")
        val SHOW_RECOMMENDATIONS = booleanPreferencesKey("show_recommendations")
        /**
         * The prefix keeps binding keys apart from every other key; bindings() strips it to get
         * the remote key name back.
         */
        private const val BINDING = "binding_"
    }
}
