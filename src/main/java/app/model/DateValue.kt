package app.model

import java.time.LocalDate

/** A date picked in the date screen; a null [date] stands for now. */
data class DateValue(val date: LocalDate? = null)
