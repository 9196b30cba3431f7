package app.ui.theme

import android.view.View
import com.google.android.material.color.MaterialColors

/** The color the view's theme gives [attr]. */
fun View.resolveColor(attr: Int): Int = MaterialColors.getColor(this, attr)
