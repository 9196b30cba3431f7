/*
 * Puts each VodAction's title on a header button. On click, it finds the fragment that holds the
 * clicked view and launches the action in that fragment's lifecycleScope on Dispatchers.Default.
 * The action is cancelled with the fragment and runs off the main thread.
 */
package app.ui.cards

import androidx.fragment.app.Fragment
import androidx.fragment.app.findFragment
import androidx.lifecycle.lifecycleScope
import app.adapter.BindingViewHolder
import app.adapter.BindingViewHolder.ViewHolder as CardViewHolder
import app.dialog.VodAction
import app.ui.bindings.VodHeaderActionBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** A VOD header button: its action's title; a click runs the action in the background. */
class ActionPresenter : BindingViewHolder<VodHeaderActionBinding>(VodHeaderActionInflater) {
    override fun bind(holder: CardViewHolder<VodHeaderActionBinding>, item: Any?) {
        // Any item other than a VodAction throws ClassCastException here.
        val action = item as VodAction
        holder.binding.root.setText(action.type.title)
        holder.binding.root.setOnClickListener { view ->
            val fragment = view.findFragment<Fragment>()
            // The coroutine is tied to the fragment, not to its view, so it can outlast a view
            // that is torn down.
            fragment.lifecycleScope.launch(Dispatchers.Default) { action.run(fragment) }
        }
    }
}
