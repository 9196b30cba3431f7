package fr.selleren.atv.scenes.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import app.ui.SettingsFragmentInflater
import app.ui.SettingsSection
import com.staff.lvnew.R
import navigation.SettingsActions

/**
 * The settings screen: RootPage on the left, the page opened from it on the right.
 */
class SettingsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        SettingsFragmentInflater(inflater, container!!, false).root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        SettingsActions.screen = this
        // A page closed on the right may have changed what the others show.
        childFragmentManager.addOnBackStackChangedListener { refresh() }
        if (savedInstanceState == null) childFragmentManager.commit { replace(R.id.left, RootPage()) }
    }

    override fun onDestroyView() {
        if (SettingsActions.screen === this) SettingsActions.screen = null
        super.onDestroyView()
    }

    fun push(page: Fragment) = childFragmentManager.commit {
        setReorderingAllowed(true)
        addToBackStack(null)
        replace(R.id.right, page)
    }

    /** Rebuilds every page on show. */
    fun refresh() = childFragmentManager.fragments.filterIsInstance<SettingsSection>().forEach { it.reload() }
}
