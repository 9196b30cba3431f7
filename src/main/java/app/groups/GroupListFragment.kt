/*
 * Fills a vertical list of buttons for the parent channel details dialog and rebuilds it on every
 * groups emission, so groups added while it is open appear.
 */
package app.groups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.actions.DispatchLambda
import app.di.injection
import app.model.ChannelRepository
import com.staff.lvnew.R
import fr.selleren.atv.scenes.live.fragments.channel_details.ChannelDetailsDialog
import kotlinx.coroutines.launch
import org.kodein.di.direct
import org.kodein.di.instance

/** The rows of a channel's details: its EPG, a new group, then one row per group to add it to. */
class GroupListFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The fragment must be a child of ChannelDetailsDialog; any other parent fails this cast.
        val dialog = requireParentFragment() as ChannelDetailsDialog
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        // Adds one button with its own click action; rows appear in call order.
        fun row(label: String, action: () -> Unit) =
            list.addView(Button(requireContext()).apply { text = label; setOnClickListener { action() } })
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission clears and recreates all rows, keeping the EPG and new-group rows
            // first.
            injection.direct.instance<ChannelRepository>().groups.collect { groups ->
                list.removeAllViews()
                // The EPG row appears only while the dialog has a channel.
                dialog.channel?.let { channel -> row(getString(R.string.epg)) { DispatchLambda(11, channel, dialog).invoke() } }
                row(getString(R.string.create_a_new_group)) { DispatchLambda(12, this@GroupListFragment, dialog).invoke() }
                groups.forEach { group -> row(group.name) { DispatchLambda(13, dialog, group).invoke() } }
            }
        }
        return list
    }
}
