package app.ui

import com.staff.lvnew.R
import app.actions.DispatchLambda

class ChoiceListBuilder : SettingsSection() {
    /**
     * Both lateinit properties must be set before getItems runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var value: ChoiceValue<Any>
    lateinit var labelProvider: (Any) -> String

    override suspend fun getItems(): List<Any> =
        buildList {
            add(HeaderItem(value.title))

            // One row per option, in option order; the check mark goes only on options equal to
            // value.selected.
            value.options.forEach {
                add(
                    ActionItem(
                        title = value.label(it),
                        action = DispatchLambda(20, this@ChoiceListBuilder, it),
                        trailingDrawable = if (it == value.selected) R.drawable.ic_check else null,
                    )
                )
            }
        }

    /** Hands the option back to the value, then closes the list. */
    fun onClick(option: Any?) {
        value.onSelect(option as Any)
        parentFragmentManager.popBackStack()
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun of(choice: ChoiceValue<*>) = ChoiceListBuilder().apply {
            value = choice as ChoiceValue<Any>
            labelProvider = choice.label as (Any) -> String
        }
    }
}
