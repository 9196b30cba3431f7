/*
 * Hosts the navigation graph in the content area and records which instance is started, so other
 * code can reach the visible activity; each user interaction bumps a counter on the live TV view
 * model.
 */
package app

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import com.staff.lvnew.R
import fr.selleren.atv.scenes.live.LiveTvViewModel

/** Launcher activity: a NavHostFragment on nav_graph, live TV first. */
class MainActivity : AppCompatActivity() {

    val navHost: NavHostFragment
        get() = supportFragmentManager.findFragmentById(android.R.id.content) as NavHostFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start: after recreation the fragment manager restores the host itself,
        // and adding one here would stack a second host.
        if (savedInstanceState == null) {
            val host = NavHostFragment.create(R.navigation.nav_graph)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }

    override fun onUserInteraction() { viewModels<LiveTvViewModel>().value.keys.value++ }

    override fun onStart() {
        super.onStart()
        shown = this
    }

    override fun onStop() {
        // Another activity's onStart can run before this onStop, so the slot is cleared only if no
        // newer activity has taken it.
        if (shown === this) shown = null
        super.onStop()
    }

    companion object {
        /** The started activity, where showMessage puts its dialogs; null when none is. */
        var shown: MainActivity? = null
            private set
    }
}
