package settings

/** A row of text that only shows a label and its value, joined: the settings framework's text row. */
typealias DoubleTextItem = app.ui.DescriptionItem
