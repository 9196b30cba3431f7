/*
 * Shows a title for the content kind in the "type" argument and one toggle row for each category
 * filter of the playlist in "playlist". The view binding lives from onCreateView until
 * onDestroyView. show reads the filters once and gives the grid a new adapter over them, so
 * calling it again rebuilds every row from the repository.
 */
package fr.selleren.atv.scenes.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.FilterCategoriesAction
import app.ui.SettingsSection
import app.ui.bindings.FragmentFilterCategoriesBinding
import app.ui.bindings.SettingsToggleButtonBinding
import app.ui.inject
import com.staff.lvnew.R
import filter.categories.FilterCategoriesInflater
import ic.Category
import inflaters.SettingsToggleButtonInflater
import playlists.PlaylistItemRepository

/**
 * The categories of a playlist ("playlist") for one kind of content ("type"): a press opens a
 * category, its switch shows and flips the category's refresh flag.
 */
class FilterCategoriesPage : SettingsSection() {
    private var binding: FragmentFilterCategoriesBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FilterCategoriesInflater(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = show()

    override fun onDestroyView() {
        // Cleared so that show, if it runs after the view is gone, returns early instead of
        // touching stale views.
        binding = null
        super.onDestroyView()
    }

    fun show() {
        val b = binding ?: return
        @Suppress("DEPRECATION")
        val type = requireArguments().getSerializable("type") as Category.Type
        // The when covers every Type, so adding a Type stops this from compiling until the new
        // Type gets a title.
        b.title.text = getString(
            when (type) {
                Category.Type.MOVIES -> R.string.movies
                Category.Type.SERIES -> R.string.series
                Category.Type.LIVE_TV -> R.string.live_tv
            }
        )
        // A missing "playlist" argument throws here.
        val filters = inject<PlaylistItemRepository>().value.filters(requireArguments().getString("playlist")!!, type)
        b.grid.adapter = object : RecyclerView.Adapter<Row>() {
            override fun getItemCount() = filters.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                Row(SettingsToggleButtonInflater(layoutInflater, parent, false))

            override fun onBindViewHolder(holder: Row, position: Int) {
                val filter = filters[position]
                holder.row.title.text = filter.id
                // No flag set yet reads as refreshed.
                holder.row.toggle.isChecked = filter.state?.enabled ?: true
                // The card and the toggle build FilterCategoriesAction from the same two values in
                // opposite order, and that order alone decides which constructor runs.
                holder.row.card.setOnClickListener { FilterCategoriesAction(filter, this@FilterCategoriesPage)() }
                holder.row.toggle.setOnClickListener { FilterCategoriesAction(this@FilterCategoriesPage, filter)() }
            }
        }
    }

    class Row(val row: SettingsToggleButtonBinding) : RecyclerView.ViewHolder(row.root)
}
