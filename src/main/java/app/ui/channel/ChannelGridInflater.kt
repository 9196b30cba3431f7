/*
 * Singleton function value that builds a ChannelGridBinding from an inflater, a possibly null
 * parent and a flag.
 */
package app.ui.channel

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.bindings.ChannelGridBinding

object ChannelGridInflater : (LayoutInflater, ViewGroup?, Boolean) -> ChannelGridBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): ChannelGridBinding {
        // Adds no logic and returns the result of inflate directly.
        return ChannelGridBinding.inflate(p1, p2, p3)
    }
}
