package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.bindings.DialogTextBinding

/**
 * Inflater for the dialog text layout, usable wherever a binding factory is expected.
 */
object DialogTextInflater : (
	LayoutInflater,
	ViewGroup?,
	Boolean,
) -> DialogTextBinding {
	
	/**
	 * Overrides the function type's invoke, so this object can be passed directly as a binding
	 * factory.
	 */
	override fun invoke(
		inflater: LayoutInflater,
		parent: ViewGroup?,
		attachToParent: Boolean,
	): DialogTextBinding {
		
		return DialogTextBinding.inflate(
			inflater,
			parent,
			attachToParent,
		)
	}
}
