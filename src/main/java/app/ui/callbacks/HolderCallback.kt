package app.ui.callbacks

import android.view.ViewGroup
import androidx.core.view.children
import androidx.viewbinding.ViewBinding

/** What a card does when it takes focus, by kind: 3 selects it and unselects its row siblings. */
class HolderCallback(private val binding: ViewBinding, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            3 -> {
                val card = binding.root
                (card.parent as ViewGroup).children.forEach { it.isSelected = it == card }
            }
        }
    }
}
