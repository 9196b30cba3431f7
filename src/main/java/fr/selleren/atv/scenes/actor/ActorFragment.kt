/*
 * Inflates person_bio and fills it from the VodRepository actor named by the "id" argument. The
 * lookup runs inside runCatching, so a missing arguments bundle or an unknown id goes to
 * onFailure. That path shows the DispatchLambda kind-4 dialog and leaves the fields unset.
 */
package fr.selleren.atv.scenes.actor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.actions.DispatchLambda
import app.di.injection
import app.dialog.DialogInfo
import app.ui.bindings.PersonBioBinding
import app.ui.util.load
import app.vod.VodRepository
import com.staff.lvnew.R
import org.kodein.di.direct
import org.kodein.di.instance
import util.showMessage

/** An actor's page (argument "id"): photo, name and biography; an unknown actor shows error 4. */
class ActorFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<PersonBioBinding>(inflater, R.layout.person_bio, container, false)
        // getInt gives 0 when the bundle has no "id", so the lookup then searches for actor 0.
        runCatching { injection.direct.instance<VodRepository>().actor(requireArguments().getInt("id")) }
            .onSuccess {
                binding.name.text = it.name
                binding.bio.text = it.bio
                binding.poster.load(it.photoUrl, null)
            }
            .onFailure { showMessage { DispatchLambda(4, this, it)() as DialogInfo } }
        return binding.root
    }
}
