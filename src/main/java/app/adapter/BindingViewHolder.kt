package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.leanback.widget.Presenter
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * A leanback presenter built from an inflate function: each view holder keeps its binding and
 * [bind] fills it.
 */
abstract class BindingViewHolder<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
) : Presenter() {

    abstract fun bind(holder: ViewHolder<VB>, item: Any?)

    open fun createViewHolder(binding: VB): ViewHolder<VB> = ViewHolder(binding)

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder =
        createViewHolder(inflate(LayoutInflater.from(parent.context), parent, false))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) =
        bind(viewHolder as ViewHolder<VB>, item)

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) = Unit

    /**
     * The holder of one binding.
     * Nested here so that Java subclasses see it, not Presenter.ViewHolder, as `ViewHolder`.
     * [callback] runs when the card takes focus.
     */
    open class ViewHolder<B : ViewBinding>(
        @JvmField val binding: B,
        val callback: (() -> Unit)? = null,
    ) : Presenter.ViewHolder(binding.root) {
        init {
            view.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) v.findViewTreeLifecycleOwner()?.lifecycleScope?.launch { onFocus() }
            }
        }

        fun dpToPx(dp: Number): Int = (dp.toFloat() * view.resources.displayMetrics.density).roundToInt()

        open suspend fun onFocus() {
            callback?.invoke()
        }
    }
}
