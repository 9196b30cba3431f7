/*
 * Singleton function value that builds an AdaptiveChannelCardBinding, so it fits anywhere a
 * (LayoutInflater, ViewGroup?, Boolean) function is expected.
 */
package app.ui.channel

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.bindings.AdaptiveChannelCardBinding

object AdaptiveChannelCardInflater : (LayoutInflater, ViewGroup?, Boolean) -> AdaptiveChannelCardBinding {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): AdaptiveChannelCardBinding {
        // The nullable parent and the flag are forwarded unchanged, in order.
        return AdaptiveChannelCardBinding.inflate(p1, p2, p3)
    }
}
