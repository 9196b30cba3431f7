/*
 * Backs a Context property with one preferences DataStore, made lazily; double-checked locking
 * lets concurrent first reads share a single store.
 */
package app.actions

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A preferences DataStore named [name], made on first read; its file is DispatchLambda 0's path.
 */
class DataStoreDelegate(val name: String) : ReadOnlyProperty<Context, DataStore<Preferences>> {
    /**
     * Volatile so that a store set inside the lock is seen by threads checking it outside the
     * lock.
     */
    @Volatile private var store: DataStore<Preferences>? = null

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> =
        store ?: synchronized(this) {
            store ?: PreferenceDataStoreFactory.create(produceFile = { DispatchLambda(0, thisRef, this)() as File })
                .also { store = it }
        }
}
