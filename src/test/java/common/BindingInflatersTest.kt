/*
 * Under Robolectric, checks that each binding inflater attaches its root to the given parent. It
 * also checks that every public view field holds a view inside that parent, and that data bindings
 * tag their root with themselves. The second test feeds hand-written inflaters a LayoutInflater
 * that returns a prepared root whatever layout is asked for. The ids placed in that root decide
 * which required view is reported as missing first in the NullPointerException message.
 */
package common

import android.content.Context
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.viewbinding.ViewBinding
import app.ui.bindings.CaptionCardBinding
import app.ui.bindings.ElevatedButtonBinding
import app.ui.bindings.SettingsHeaderBinding
import com.google.android.material.textview.MaterialTextView
import com.staff.lvnew.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * One signature fits both the inflater objects and the generated inflate methods, so all of them
 * can sit in one list.
 */
private typealias Inflate = (LayoutInflater, ViewGroup, Boolean) -> ViewBinding

@RunWith(RobolectricTestRunner::class)
class BindingInflatersTest {
    /**
     * Inflation runs under the app theme so that theme attributes the layouts refer to resolve.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_NexTvANDROIDTV)
    private val inflater = LayoutInflater.from(context)

    /**
     * Most entries are inflater objects or generated inflate references. The two layout ids at the
     * end are inflated through DataBindingUtil, wrapped in lambdas of the same shape.
     */
    private val all = listOf<Inflate>(
        inflaters.SettingsActionButtonInflater, inflaters.SettingsActionButtonInflater2,
        inflaters.SettingsActionButtonInflater3, inflaters.SettingsCaptionInflater, inflaters.SettingsInputButtonInflater,
        inflaters.SettingsPickerButtonInflater, inflaters.SettingsSliderButtonInflater,
        inflaters.SettingsSplitButtonInflater, inflaters.SettingsToggleButtonInflater,
        app.ui.GridBindingInflater, app.ui.GridInflater, app.ui.SettingsSplitButtonInflater, app.ui.SettingsFragmentInflater,
        app.live.toppane.LiveTopPanelInflater, app.live.toppane.TopPaneEpgCardInflater,
        app.live.toppane.TopPaneEpgInflater, app.live.toppane.TopPaneEpgLayoutInflater,
        app.live.toppane.TopPaneInfoInflater, app.live.toppane.TopPaneOtherSourcesInflater,
        app.livetv.FragmentLiveTvBindingInflater, app.ui.bottompane.BottomPaneInflater,
        app.ui.cards.ActorCardInflater, app.ui.cards.EpisodeCardInflater, app.ui.cards.RelatedVodCardInflater,
        app.ui.cards.SeasonCardInflater, app.ui.cards.SimpleRowInflater, app.ui.cards.VodDetailsFooterInflater,
        app.ui.cards.VodDetailsHeaderInflater, app.ui.cards.VodHeaderActionInflater,
        app.ui.channel.AdaptiveChannelCardInflater, app.ui.channel.ChannelGridInflater, app.ui2.DialogTextInflater,
        app.dialog.DialogInputBindingInflater, app.dialog.DialogMessageBindingInflater,
        catchup.player.VodPlayerInflater, filter.categories.FilterCategoriesInflater,
        CaptionCardBinding::inflate, ElevatedButtonBinding::inflate, SettingsHeaderBinding::inflate,
    ) + listOf( // bindings that only the mapper names
        R.layout.person_bio, R.layout.grouped_channels,
    ).map { id -> { i: LayoutInflater, p: ViewGroup, a: Boolean -> DataBindingUtil.inflate<ViewDataBinding>(i, id, p, a) } }

    /** Every public view field of the binding, read by reflection. */
    private fun fields(binding: Any) = binding.javaClass.fields
        .filter { View::class.java.isAssignableFrom(it.type) }
        .map { it.name to it.get(binding) as View? }

    /**
     * Walks up the parent chain from view. It returns true once parent is reached and false when a
     * view has no View parent.
     */
    private fun within(view: View, parent: View): Boolean =
        view === parent || (view.parent as? View)?.let { within(it, parent) } == true

    @Test
    fun everyInflaterAttachesItsLayoutAndFillsEveryField() {
        for (inflate in all) {
            // A fresh parent for each inflater keeps views from earlier bindings from counting as
            // inside this one.
            val parent = FrameLayout(context)
            val binding = inflate(inflater, parent, true)
            val name = binding.javaClass.simpleName
            assertSame(name, parent, binding.root.parent)
            // Without this check, a binding with no public view fields would pass the field loop
            // with nothing checked.
            assertTrue(name, fields(binding).isNotEmpty())
            for ((field, view) in fields(binding)) {
                assertTrue("$name.$field", view != null && within(view, parent))
            }
            // Only data bindings store themselves on the root under the dataBinding tag id; plain
            // view bindings skip this check.
            if (binding is ViewDataBinding) assertSame(name, binding, binding.root.getTag(R.id.dataBinding))
        }
    }

    /** Hands back [view] for any layout, as if the layout held only that. */
    private class FixedInflater(context: Context, val view: View?) : LayoutInflater(context) {
        /**
         * Returning itself keeps the fixed view in play when code clones the inflater for another
         * context.
         */
        override fun cloneInContext(newContext: Context) = this
        /**
         * The resource id and root are ignored and nothing is attached. With a null view, the
         * inflater under test gets no root at all.
         */
        override fun inflate(resource: Int, root: ViewGroup?, attachToRoot: Boolean): View? = view
    }

    /**
     * Yields null when the block finishes and the exception's message on a NullPointerException.
     * Any other exception escapes and fails the test.
     */
    private fun missing(block: () -> Any): String? =
        try {
            block()
            null
        } catch (e: NullPointerException) {
            e.message
        }

    /**
     * Builds a ConstraintLayout with one MaterialTextView per id, so the root contains exactly
     * those ids.
     */
    private fun root(vararg ids: Int) = ConstraintLayout(context).apply {
        ids.forEach { addView(MaterialTextView(context).apply { id = it }) }
    }

    @Test
    fun handWrittenInflatersNameTheFirstMissingView() {
        val parent = FrameLayout(context)
        val prefix = "Missing required view with ID: com.staff.lvnew:id/"
        // With an empty root, info is the first view reported missing. Adding info moves the
        // failure on to left, which shows the order of the lookups.
        assertEquals(prefix + "info", missing { app.ui.SettingsFragmentInflater(FixedInflater(context, root()), parent, false) })
        assertEquals(prefix + "left",
            missing { app.ui.SettingsFragmentInflater(FixedInflater(context, root(R.id.info)), parent, false) })
        val cards = app.ui.cards.VodDetailsHeaderInflater
        assertEquals(prefix + "actions", missing { cards(FixedInflater(context, root()), parent, false) })
        // With the two grids in place, the logo is the first one missing.
        val grids = root().apply {
            addView(fr.selleren.atv.ui.views.HorizontalGrid(context, null).apply { id = R.id.actions })
            addView(fr.selleren.atv.ui.views.HorizontalGrid(context, null).apply { id = R.id.headerItems })
        }
        assertEquals(prefix + "logo", missing { cards(FixedInflater(context, grids), parent, false) })
        // With no root view at all, both throw a NullPointerException whose message is just
        // "rootView" rather than a missing-id message.
        assertEquals("rootView", missing { app.ui.cards.VodHeaderActionInflater(FixedInflater(context, null), parent, false) })
        assertEquals("rootView", missing { SettingsHeaderBinding.inflate(FixedInflater(context, null), parent, false) })
    }
}
