package app.dialog

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.staff.lvnew.R
import ic.Category

/** Opens the VOD details screen on the VOD of [type] with [id]. */
data class OpenVodDetails(val type: Category.Type, val id: Int) : NavDirections {
    override val actionId: Int get() = R.id.open_vod_details
    override val arguments: Bundle get() = bundleOf("type" to type, "id" to id)
}
