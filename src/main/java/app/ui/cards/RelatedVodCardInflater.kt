/*
 * Exposes RelatedVodCardBinding.inflate as a Function3 object, so this card's inflation step can
 * be passed around as a plain function value.
 */
package app.ui.cards

import android.view.LayoutInflater
import android.view.ViewGroup

import app.ui.bindings.RelatedVodCardBinding


object RelatedVodCardInflater : Function3<LayoutInflater, ViewGroup?, Boolean, RelatedVodCardBinding> {

    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean): RelatedVodCardBinding {
        return RelatedVodCardBinding.inflate(inflater, parent, attachToRoot)
    }
}
