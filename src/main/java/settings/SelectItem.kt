package settings

/** A value row with its option list: the settings framework's choice row. */
typealias SelectItem = app.ui.ChoiceValue<Any?>
