package fr.selleren.atv.scenes.settings

import app.ui.FilterCategoryContentPage
import ic.Category

/** The channels of one live TV category. */
class FilterChannelPage : FilterCategoryContentPage() {
    override val type get() = Category.Type.LIVE_TV
}
