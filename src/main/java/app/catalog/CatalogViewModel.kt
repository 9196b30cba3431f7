package app.catalog

import app.model.VodItem
import app.vod.VodRepository
import kotlinx.coroutines.flow.MutableStateFlow

/** The catalog's wall of logos: one card per title, however many providers list it. */
class CatalogViewModel(private val repository: VodRepository) {
    val logos = MutableStateFlow<List<VodItem>>(emptyList())

    fun loadLogos() {
        logos.value = repository.items.value.distinctBy { it.name }
    }
}
