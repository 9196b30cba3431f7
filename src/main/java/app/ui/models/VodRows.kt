package app.ui.models

import app.dialog.VodAction

/** A titled row of cards. */
data class SimpleRow(val title: String, val items: List<Any>)

/** The top of the VOD details screen; [headerItems] are short facts such as the year. */
data class VodHeaderItem(
    val providerName: String,
    val title: String,
    val logoUrl: String?,
    val synopsis: String,
    val actions: List<VodAction>,
    val headerItems: List<String>,
)
