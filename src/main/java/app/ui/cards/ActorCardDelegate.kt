/*
 * Binds an Actor's name and photo onto an actor card and navigates on click. The navigation
 * controller is found from the clicked view, and the actor's id is passed as an argument.
 */
package app.ui.cards

import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import app.adapter.BindingViewHolder
import app.adapter.BindingViewHolder.ViewHolder as CardViewHolder
import app.ui.bindings.ActorCardBinding
import app.ui.util.load
import app.vod.Actor
import com.staff.lvnew.R

/** An actor card: photo and name; a click opens the actor's page. */
class ActorCardDelegate : BindingViewHolder<ActorCardBinding>(ActorCardInflater) {
    override fun bind(holder: CardViewHolder<ActorCardBinding>, item: Any?) {
        val actor = item as Actor
        holder.binding.title.text = actor.name
        // A null callback means nothing is notified when the image loads.
        holder.binding.image.load(actor.photoUrl, null)
        // The "id" key must match the argument name that the open_actor destination reads.
        holder.view.setOnClickListener { it.findNavController().navigate(R.id.open_actor, bundleOf("id" to actor.id)) }
    }
}
