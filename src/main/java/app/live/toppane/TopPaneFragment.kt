package app.live.toppane

import android.os.Bundle
import androidx.activity.ComponentDialog
import app.dialog.BindingDialogFragment
import app.dialog.ImageLoader
import app.livetv.TabKeyListener
import app.ui.TabItem
import com.staff.lvnew.R
import app.ui.bindings.TabsBaseBinding as FragmentLiveTopPanelBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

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
    private val backCallback = PaneBackCallback(this, 7)

    companion object {
        /** Tab selected when the view is bound. */
        const val DEFAULT_TAB = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shown in live TV's pane container, yet as its own full-screen dialog.
        showsDialog = true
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
    override suspend fun onPrepare(scope: CoroutineScope) {
        scope.launch(Dispatchers.Default) {
            loadInfoTab()
        }
        scope.launch(Dispatchers.Default) {
            observeSelectedTab()
        }
    }

    /** Shows the Information tab. */
    private suspend fun loadInfoTab() = switchTab(TopPaneTab.Info)

    /** Each later choice marks its tab and shows its fragment; a newer choice cancels an older one. */
    private suspend fun observeSelectedTab() = selectedTab.drop(1).collectLatest { tab ->
        withContext(Dispatchers.Main) { binding?.tabs?.setSelection(tab.ordinal) }
        switchTab(tab)
    }

    override fun FragmentLiveTopPanelBinding.configureDialog(dialog: ComponentDialog) {
        dialog.onBackPressedDispatcher.addCallback(this@TopPaneFragment, backCallback)
        onViewBound(this)
    }

    private fun onViewBound(binding: FragmentLiveTopPanelBinding) {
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
