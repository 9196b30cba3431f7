/*
 * Wraps SeasonCardBinding.inflate in a Function3 singleton, usable wherever a three-argument
 * inflate function producing that binding is expected.
 */
package app.ui.cards

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.bindings.SeasonCardBinding


object SeasonCardInflater : Function3<LayoutInflater, ViewGroup?, Boolean, SeasonCardBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): SeasonCardBinding {
        return SeasonCardBinding.inflate(inflater, parent, attachToRoot)
    }
}
