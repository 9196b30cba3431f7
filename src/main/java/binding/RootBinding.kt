package binding

import androidx.viewbinding.ViewBinding

/** A hand-written view binding: a ViewBinding under the name SettingsHeaderBinding implements. */
interface RootBinding : ViewBinding
