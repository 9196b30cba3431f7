/*
 * Settings pages subclass this and supply getItems. onCreateView makes a ScrollView around a
 * vertical LinearLayout. onViewCreated and each later reload clear that layout and add every
 * returned item, each of which must be a SettingsItem.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.di.injection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

/** Resolves T from the app's container on first read. */
inline fun <reified T : Any> inject(): Lazy<T> = lazy { injection.direct.instance<T>() }

/**
 * A settings page: a vertical list of the rows getItems returns, rebuilt by reload.
 */
abstract class SettingsSection : Fragment() {
    private var list: LinearLayout? = null

    open suspend fun getItems(): List<Any> = emptyList()

    /**
     * Runs on Dispatchers.Default in the fragment's scope, not the view's, so the task keeps
     * running after the view is destroyed.
     */
    fun launchTask(task: suspend CoroutineScope.() -> Unit): Job =
        lifecycleScope.launch(Dispatchers.Default, block = task)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rows = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        list = rows
        return ScrollView(inflater.context).apply { addView(rows) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = reload()

    override fun onDestroyView() {
        list = null
        super.onDestroyView()
    }

    /** Builds the rows again from getItems, on the main thread. */
    fun reload() {
        // Without a view, viewLifecycleOwner would throw, so the call does nothing.
        if (view == null) return
        // A rebuild that is still pending is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val items = getItems()
            // The list is read again after getItems suspends, because onDestroyView may have
            // cleared it meanwhile.
            val rows = list ?: return@launch
            rows.removeAllViews()
            // An item that is not a SettingsItem throws ClassCastException here.
            items.forEach { (it as SettingsItem).addTo(rows) }
        }
    }
}
