package ic

import kotlinx.datetime.Instant

/** A content category of a playlist; [state] holds its refresh flag once it has been set. */
data class Filter(val id: String, val type: Category.Type, val state: ReloadTime? = null)

/** A category's refresh flag, and when it was last set. */
data class ReloadTime(val enabled: Boolean, val time: Instant)
