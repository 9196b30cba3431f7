package app.live.toppane

import android.os.Bundle
import app.dialog.BindingDialogFragment
import app.dialog.ImageLoader
import app.livetv.TabKeyListener
import app.ui.TabItem
import com.staff.lvnew.R
import fr.selleren.atv.databinding.FragmentLiveTopPanelBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The tab row (Info / Replay / To come / Other sources) at the top of the live
 * screen, with the selected tab's fragment shown in the content container.
 */
class TopPaneFragment : BindingDialogFragment<FragmentLiveTopPanelBinding>(LiveTopPanelInflater) {

    /**
     * The tab that is currently selected; drives which fragment is shown in the
     * content container.
     */
    val selectedTab = MutableStateFlow(TopPaneTab.Info)

    /**
     * Registered in onCreate, so it must exist before then.
     */
    private val backCallback = androidx.fragment.app.k0_2(this, 7)

    companion object {
        /** Tab selected when the view is bound. */
        const val DEFAULT_TAB = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this, backCallback)
    }

    override fun onResume() {
        super.onResume()
        // Posted so focus is requested after the pending layout pass, not during resume.
        binding?.tabs?.let { tabs -> tabs.post { tabs.requestFocus() } }
    }

    /**
     * Both jobs start at once on Default; neither waits for the other to finish.
     */
    override suspend fun loadTabs(scope: CoroutineScope) {
        scope.launch(Dispatchers.Default) {
            loadInfoTab()
        }
        scope.launch(Dispatchers.Default) {
            observeSelectedTab()
        }
    }

    override fun onViewBound(binding: FragmentLiveTopPanelBinding) {
        val tabsView = binding.tabs
        // Each item's number matches its position in the list, so DEFAULT_TAB 0 selects
        // Information.
        val tabItems = listOf(
            TabItem(getString(R.string.information), 0),
            TabItem(getString(R.string.replay), 1),
            TabItem(getString(R.string.to_come), 2),
            TabItem(getString(R.string.other_sources), 3),
        )
        tabsView.setTabs(tabItems)
        tabsView.setSelection(DEFAULT_TAB)
        tabsView.setOnKeyListener(TabKeyListener(this, 1))
        ImageLoader.whenLaidOut(tabsView) { binding.tabs.requestFocus() }
    }

}
