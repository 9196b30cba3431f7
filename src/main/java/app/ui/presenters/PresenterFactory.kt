package app.ui.presenters

import androidx.leanback.widget.ClassPresenterSelector
import androidx.leanback.widget.PresenterSelector
import app.model.VodItem
import app.ui.cards.ActorCardDelegate
import app.ui.cards.SeasonCardDelegate
import app.vod.Actor

/** New presenters for the cards of a row, picked by the card's type. */
object PresenterFactory : () -> PresenterSelector {
    override fun invoke(): PresenterSelector = ClassPresenterSelector()
        .addClassPresenter(VodItem.Season::class.java, SeasonCardDelegate())
        .addClassPresenter(Actor::class.java, ActorCardDelegate())
        .addClassPresenter(VodItem::class.java, app.ui.cards.VodCardDelegate())
}
