package app.video

import androidx.media3.ui.AspectRatioFrameLayout

// How the picture fills the player view: each ratio is one of the view's resize modes.
enum class AspectRatio(val resizeMode: Int) {
    FIT(AspectRatioFrameLayout.RESIZE_MODE_FIT),
    FILL(AspectRatioFrameLayout.RESIZE_MODE_FILL),
    ZOOM(AspectRatioFrameLayout.RESIZE_MODE_ZOOM),
}
