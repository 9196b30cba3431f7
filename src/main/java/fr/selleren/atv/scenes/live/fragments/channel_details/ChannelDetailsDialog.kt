/*
 * Two dialogs for the channel whose id is in the "channel_id" argument, both looking it up in the
 * ChannelRepository from the injector. ChannelDetailsDialog hosts a GroupListFragment in a
 * container view and offers addToGroup, which adds the channel and dismisses, or shows an error
 * dialog on failure. ChannelEpgDialog builds a plain vertical list of the channel's programmes,
 * one line of start time and title each.
 */
package fr.selleren.atv.scenes.live.fragments.channel_details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.commit
import app.actions.DispatchLambda
import app.di.injection
import app.dialog.DialogInfo
import app.groups.GroupListFragment
import app.model.Channel
import app.model.ChannelGroup
import app.model.ChannelRepository
import com.staff.lvnew.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.kodein.di.direct
import org.kodein.di.instance
import util.showMessage
import java.text.DateFormat
import java.util.Date

/**
 * A getter, so each use asks the injector again instead of holding one instance.
 */
private val repository get() = injection.direct.instance<ChannelRepository>()

/** The channel of "channel_id" in the arguments: its EPG and the groups it can join. */
class ChannelDetailsDialog : DialogFragment() {
    // Looked up anew on each read, so it follows the repository's current channels.
    val channel: Channel? get() = repository.channel(requireArguments().getString("channel_id"))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentContainerView(requireContext()).apply { id = R.id.container }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Only on a first creation: after a restore the fragment manager brings the group list
        // back itself, and adding it again would stack a second one.
        if (savedInstanceState == null) childFragmentManager.commit { add(R.id.container, GroupListFragment()) }
    }

    /** Adds the channel to [group] and closes; a failure shows the error dialog instead. */
    suspend fun addToGroup(group: ChannelGroup) {
        // A missing channel throws inside runCatching, so it takes the same error-dialog path as a
        // failed add. Dismissal is moved to the main thread because this suspend function may be
        // resumed elsewhere.
        runCatching { repository.addToGroup(group, channel ?: error("No channel ${arguments?.getString("channel_id")}")) }
            .onSuccess { withContext(Dispatchers.Main) { dismiss() } }
            .onFailure { showMessage { DispatchLambda(10, this, it).invoke() as DialogInfo } }
    }
}

/** The programmes of the channel of "channel_id" in the arguments, one line each. */
class ChannelEpgDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val channel = repository.channel(requireArguments().getString("channel_id"))
        val time = DateFormat.getTimeInstance(DateFormat.SHORT)
        // No channel gives an empty list, so the dialog shows nothing rather than failing.
        for (epg in channel?.let(repository::programmesOf).orEmpty()) {
            // For example, a programme titled News that starts at 20:30 reads "20:30 News" in a
            // 24-hour locale's short time format, and a null title leaves only the time.
            list.addView(TextView(requireContext()).apply { text = "${time.format(Date(epg.start))} ${epg.title.orEmpty()}" })
        }
        return list
    }
}
