/*
 * A function object, so callers can pass this inflation step wherever a binding factory of this
 * shape is expected.
 */
package catchup.player

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.staff.lvnew.R
import app.ui.bindings.FragmentVodPlayerBinding

// Inflates fragment_vod_player into its data binding.
object VodPlayerInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentVodPlayerBinding {
    override fun invoke(inflater: LayoutInflater, viewGroup: ViewGroup?, attachToRoot: Boolean): FragmentVodPlayerBinding {
        // The trailing null selects the default data binding component.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_vod_player, viewGroup, attachToRoot, null)
    }
}
