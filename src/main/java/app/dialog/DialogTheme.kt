package app.dialog

import android.content.Context

/** The context dialogs are themed with (the app theme over the given context). */
class DialogTheme(val context: Context)
