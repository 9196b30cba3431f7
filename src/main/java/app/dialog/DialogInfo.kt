package app.dialog

import androidx.annotation.DrawableRes

/** What a message dialog shows: an icon, a title and a body text. */
data class DialogInfo(@DrawableRes val icon: Int, val title: String, val body: String)
