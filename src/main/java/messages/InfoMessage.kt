package messages

/** The same three fields as a dialog's info, under the name the settings code uses. */
typealias InfoMessage = app.dialog.DialogInfo
