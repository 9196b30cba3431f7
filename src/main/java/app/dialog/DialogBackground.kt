package app.dialog

import androidx.annotation.ColorInt

/** A dialog window's background colour, and whether the screen behind may show through blurred. */
class DialogBackground(@ColorInt val color: Int, val translucent: Boolean)
