/*
 * Exposes EpisodeCardBinding.inflate as a Function3 singleton, so episode-card inflation can be
 * handed around as a plain function value.
 */
package app.ui.cards

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.bindings.EpisodeCardBinding


object EpisodeCardInflater : Function3<LayoutInflater, ViewGroup?, Boolean, EpisodeCardBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): EpisodeCardBinding {
        return EpisodeCardBinding.inflate(inflater, parent, attachToRoot)
    }

}
