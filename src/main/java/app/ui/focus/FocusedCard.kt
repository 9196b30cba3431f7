package app.ui.focus

/** The item of a row whose card is shown selected. */
class FocusedCard(var item: Any? = null)
