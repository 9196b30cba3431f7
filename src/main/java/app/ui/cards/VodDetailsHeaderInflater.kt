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

/**
 * Looks up each required child in a fixed order. The first one missing aborts with its resource
 * name.
 */
object VodDetailsHeaderInflater : Function3<LayoutInflater, ViewGroup?, Boolean, VodDetailsHeaderBinding> {
    override operator fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean,
    ): VodDetailsHeaderBinding {
        // Inflates without attaching, so root is the layout's own root and not the parent.
        val root: View = inflater.inflate(R.layout.vod_details_header, parent, false)
        if (attachToParent) {
            // attachToParent with a null parent throws here.
            parent!!.addView(root)
        }
        // Tracks the id of the view currently looked up, for the error message
        var i = R.id.actions
        val armRightsBase: HorizontalGridView? = ViewBindings.findChildViewById(root, R.id.actions)
        if (armRightsBase != null) {
            i = R.id.headerItems
            val horizontalGrid: HorizontalGrid? =
                ViewBindings.findChildViewById(root, R.id.headerItems)
            if (horizontalGrid != null) {
                i = R.id.logo
                val appCompatImageView: AppCompatImageView? =
                    ViewBindings.findChildViewById(root, R.id.logo)
                if (appCompatImageView != null) {
                    i = R.id.providerName
                    val materialTextView: MaterialTextView? =
                        ViewBindings.findChildViewById(root, R.id.providerName)
                    if (materialTextView != null) {
                        i = R.id.synopsis
                        val materialTextView2: MaterialTextView? =
                            ViewBindings.findChildViewById(root, R.id.synopsis)
                        if (materialTextView2 != null) {
                            i = R.id.synopsisCard
                            val materialCardView: MaterialCardView? =
                                ViewBindings.findChildViewById(root, R.id.synopsisCard)
                            if (materialCardView != null) {
                                i = R.id.title
                                val materialTextView3: MaterialTextView? =
                                    ViewBindings.findChildViewById(root, R.id.title)
                                if (materialTextView3 != null) {
                                    // Every child was found. A root that is not a ConstraintLayout
                                    // throws ClassCastException.
                                    return VodDetailsHeaderBinding(
                                        root as ConstraintLayout,
                                        armRightsBase, horizontalGrid, appCompatImageView,
                                        materialTextView, materialTextView2, materialCardView,
                                        materialTextView3
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // i still holds the id being looked up when the chain stopped. For example, if actions and
        // headerItems exist but logo does not, the message names logo.
        val display = root.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + display)
    }
}
