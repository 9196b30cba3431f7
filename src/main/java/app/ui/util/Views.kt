package app.ui.util

import android.content.Context
import android.util.Size
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import app.dialog.ImageLoader
import app.epg.ImageCallback
import app.ui.diff.ItemDiffCallback
import kotlin.math.roundToInt

/** Items are the same when equal. */
val itemDiff = ItemDiffCallback(0)

/** This color with its alpha set to [alpha] (0 to 1). */
fun Int.withAlpha(alpha: Float): Int = ColorUtils.setAlphaComponent(this, (alpha * 255).roundToInt())

/** The display size in pixels. */
fun screenSize(context: Context): Size =
    context.resources.displayMetrics.let { Size(it.widthPixels, it.heightPixels) }

fun ImageView.load(url: String?, callback: ImageCallback?) = ImageLoader.load(this, url, null, callback, 0)
