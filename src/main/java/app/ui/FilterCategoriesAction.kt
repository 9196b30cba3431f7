/*
 * Runs one of two actions for a filter on a categories page, and which public constructor built it
 * decides which: filter-first opens a detail page, page-first refreshes the filter.
 */
package app.ui

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import com.staff.lvnew.R
import fr.selleren.atv.scenes.settings.FilterCategoriesPage
import fr.selleren.atv.scenes.settings.FilterChannelPage
import ic.Filter
import ic.ReloadTime
import kotlinx.datetime.Clock

/**
 * kind is 0 for navigation and 1 for refresh, and only the argument order of the public
 * constructors sets it.
 */
class FilterCategoriesAction private constructor(
    private val kind: Int,
    private val page: FilterCategoriesPage,
    private val filter: Filter,
) : () -> Unit {

    constructor(page: FilterCategoriesPage, filter: Filter) : this(1, page, filter)

    constructor(filter: Filter, page: FilterCategoriesPage) : this(0, page, filter)

    override fun invoke() {
        when (kind) {
            0 -> {
                val categoryId = filter.id
                // Ordinals 0 and 1 open the category content page with the id and type; ordinal 2
                // opens the channel page with only the id; any other ordinal does nothing.
                when (filter.type.ordinal) {
                    0, 1 -> page.parentFragmentManager.commit {
                        setReorderingAllowed(true)
                        // Pushing onto the back stack lets back return to the page that was in the
                        // right pane.
                        addToBackStack(null)
                        val fragment = FilterCategoryContentPage()
                        fragment.arguments = bundleOf("category_id" to categoryId, "type" to filter.type)
                        replace(R.id.right, fragment)
                    }

                    2 -> page.parentFragmentManager.commit {
                        setReorderingAllowed(true)
                        addToBackStack(null)
                        val fragment = FilterChannelPage()
                        fragment.arguments = bundleOf("category_id" to categoryId)
                        replace(R.id.right, fragment)
                    }
                }
            }

            else -> {
                // True only when a state exists and is disabled, so an enabled or null state gives
                // false.
                val canRefresh = filter
                    .state
                    ?.let { !it.enabled } ?: false

                filter
                    .copy(state = ReloadTime(canRefresh, Clock.System.now()))
                    .takeIf { it.state != null }
                    ?.also { page.launchTask(FilterCategoriesRefreshAction(page, it, null)) }
            }
        }
    }
}
