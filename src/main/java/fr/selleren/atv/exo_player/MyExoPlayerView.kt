package fr.selleren.atv.exo_player

import android.content.Context
import android.util.AttributeSet
import androidx.media3.ui.PlayerView

// The player surface of fragment_vod_player: media3's PlayerView, with the app's own controls.
class MyExoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PlayerView(context, attrs, defStyleAttr) {
    init {
        useController = false
    }
}
