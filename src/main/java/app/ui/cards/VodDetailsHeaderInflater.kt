/*
 * Builds a VodDetailsHeaderBinding by hand: inflates the header layout, looks up its seven
 * required child views in a fixed order and hands them with the root to the binding's constructor.
 * The lookups are nested so the first missing view stops the chain, and the error then names that
 * view's resource.
 */
package app.ui.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.viewbinding.ViewBindings

import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import com.staff.lvnew.R

import fr.selleren.atv.ui.views.HorizontalGrid


import app.ui.bindings.VodDetailsHeaderBinding

object VodDetailsHeaderInflater : Function3<LayoutInflater, ViewGroup?, Boolean, VodDetailsHeaderBinding> {
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): VodDetailsHeaderBinding {
        // Inflated with attachToRoot false so the parent only supplies layout params; attaching is
        // done separately below.
        val root: View = inflater.inflate(R.layout.vod_details_header, parent, false)
        // The root is added before any child lookup, so a missing child still leaves the root
        // attached to the parent when the exception is thrown.
        if (attachToParent) {
            // Throws if attaching is requested with a null parent.
            parent!!.addView(root)
        }
        // Tracks the id of the view currently looked up, for the error message
        var missingId = R.id.actions
        // findChildViewById searches the views under root for the id and returns null when it is
        // absent, hence the null check after each lookup.
        val actions: HorizontalGridView? = ViewBindings.findChildViewById(root, R.id.actions)
        if (actions != null) {
            missingId = R.id.headerItems
            val headerItems: HorizontalGrid? =
                ViewBindings.findChildViewById(root, R.id.headerItems)
            if (headerItems != null) {
                missingId = R.id.logo
                val logo: AppCompatImageView? =
                    ViewBindings.findChildViewById(root, R.id.logo)
                if (logo != null) {
                    missingId = R.id.providerName
                    val providerName: MaterialTextView? =
                        ViewBindings.findChildViewById(root, R.id.providerName)
                    if (providerName != null) {
                        missingId = R.id.synopsis
                        val synopsis: MaterialTextView? =
                            ViewBindings.findChildViewById(root, R.id.synopsis)
                        if (synopsis != null) {
                            missingId = R.id.synopsisCard
                            val synopsisCard: MaterialCardView? =
                                ViewBindings.findChildViewById(root, R.id.synopsisCard)
                            if (synopsisCard != null) {
                                missingId = R.id.title
                                val title: MaterialTextView? =
                                    ViewBindings.findChildViewById(root, R.id.title)
                                if (title != null) {
                                    // Reached only when all seven lookups succeed; the layout root
                                    // must be a ConstraintLayout or this cast throws.
                                    return VodDetailsHeaderBinding(
                                        root as ConstraintLayout,
                                        actions, headerItems, logo,
                                        providerName, synopsis, synopsisCard,
                                        title
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId still holds the id being looked up when the chain stopped. For example, if
        // actions and headerItems exist but logo does not, the message names logo.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }
}
