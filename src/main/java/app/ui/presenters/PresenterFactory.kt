package app.ui.presenters

import androidx.leanback.widget.Presenter
import app.ui.cards.SeasonCardDelegate

/** A new presenter for the cards of a row. */
object PresenterFactory : () -> Presenter {
    override fun invoke(): Presenter = SeasonCardDelegate()
}
