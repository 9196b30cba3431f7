/*
 * Builds a settings list of history entries for one category type: a header named after the type,
 * then one item with a delete icon per entry. The type comes from the fragment arguments. Each
 * entry's action gets the page, the entry, the lazily injected history source and a code that
 * differs per type.
 */
package app.ui

import android.os.Build
import com.staff.lvnew.R
import ic.Category
import kc.LiveHistory
import kc.MoviesHistory
import kc.SeriesHistory
import o1.HistoryItemAction

class HistoryItems : SettingsSection() {
    companion object {}

    /**
     * A failed load becomes an empty list through getOrDefault, so the page then shows only the
     * header.
     */
    override suspend fun getItems(): List<SettingsItem> = mutableListOf<SettingsItem>().apply {
        when (categoryType) {
            Category.Type.LIVE_TV -> getString(R.string.live_tv)
            Category.Type.MOVIES -> getString(R.string.movies)
            Category.Type.SERIES -> getString(R.string.series)
        }.let {
            HeaderItem(it).also(::add)
        }

        when (categoryType) {
            Category.Type.SERIES -> {
                val resolver = inject<SeriesHistory>()
                resolver.value.loadHistory()
                    .getOrDefault(emptyList())
                    .map {
                        ActionItem(
                            title = it.series.name,
                            action = HistoryItemAction(this@HistoryItems, it, resolver, 3),
                            next = false,
                            icon = R.drawable.ic_delete_outlined,
                        )
                    }
                    .also(::addAll)
            }

            Category.Type.MOVIES -> {
                val resolver = inject<MoviesHistory>()
                resolver.value.loadHistory()
                    .getOrDefault(emptyList())
                    .map {
                        ActionItem(
                            title = it.movie.name,
                            action = HistoryItemAction(this@HistoryItems, it, resolver, 4),
                            next = false,
                            icon = R.drawable.ic_delete_outlined,
                        )
                    }
                    .also(::addAll)
            }

            // Live TV entries come straight from the source's dao rather than from a loadHistory
            // call, and each is titled by its own name.
            Category.Type.LIVE_TV -> {
                val resolver = inject<LiveHistory>()
                resolver.value.dao.getAll().getOrDefault(emptyList())
                    .map {
                        ActionItem(
                            title = it.name,
                            action = HistoryItemAction(this@HistoryItems, it, resolver, 5),
                            next = false,
                            icon = R.drawable.ic_delete_outlined,
                        )
                    }
                    .also(::addAll)
            }
        }
    }

    /**
     * Reads the serializable "type" argument, using the class-typed overload on API 33 and later.
     * A missing key or a null value throws at the !!, so arguments must be set before getItems
     * runs.
     */
    val categoryType: Category.Type
        get() = requireArguments().run {
            if (!containsKey("type")) null
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getSerializable(
                "type",
                Category.Type::class.java
            ) else getSerializable("type") as Category.Type
        }!!
}
