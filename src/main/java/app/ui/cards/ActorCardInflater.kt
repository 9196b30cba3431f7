/*
 * Wraps ActorCardBinding.inflate as a three-argument function object, usable wherever an inflate
 * function taking inflater, parent and attach flag is expected.
 */
package app.ui.cards

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.bindings.ActorCardBinding


object ActorCardInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ActorCardBinding> {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): ActorCardBinding {
        return ActorCardBinding.inflate(inflater, parent, attachToRoot)
    }
}
