package app.ui.bindings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import com.staff.lvnew.R
import fr.selleren.atv.exo_player.MyExoPlayerView
import fr.selleren.atv.ui.views.HorizontalGrid
import fr.selleren.atv.ui.views.InterceptorConstraintLayout
import fr.selleren.atv.ui.views.TabsView
import fr.selleren.atv.ui.views.VerticalGrid
import fr.selleren.atv.ui.views.VodSlider

// The data binding bases: each holds the views its implementation maps from one layout, in the
// order that implementation passes them; inflate goes through the mapper (DataBinderMapperImpl).

/** R.layout.grid: a lone grid. */
abstract class GridBaseBinding(c: Any?, v: View, @JvmField val grid: VerticalGrid) : ViewDataBinding(c, v, 0)

/** R.layout.vertical_grid, whose root is the grid. */
abstract class VerticalGridBaseBinding(c: Any?, v: View, @JvmField val grid: VerticalGrid) : ViewDataBinding(c, v, 0)

/** R.layout.fragment_live_top_panel: the tab row over R.id.content, where the tab's fragment goes. */
abstract class TabsBaseBinding(c: Any?, v: View, @JvmField val root: ConstraintLayout, @JvmField val tabs: TabsView) :
    ViewDataBinding(c, v, 0) {
    companion object {
        @JvmStatic fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean): TabsBaseBinding =
            DataBindingUtil.inflate(i, R.layout.fragment_live_top_panel, p, a)
    }
}

/** R.layout.image_title_grid: an image, a title, a description and a grid. */
abstract class ImageBaseBinding(
    c: Any?, v: View, @JvmField val description: MaterialTextView, @JvmField val grid: VerticalGrid,
    @JvmField val img: ShapeableImageView, @JvmField val title: MaterialTextView,
) : ViewDataBinding(c, v, 0)

/** R.layout.leading_trailing_item: a card with a leading text, a trailing text and a trailing image. */
abstract class ItemBaseBinding(
    v: View, @JvmField val trailing: AppCompatImageView, @JvmField val card: MaterialCardView,
    @JvmField val leading: MaterialTextView, @JvmField val trailingText: MaterialTextView, c: Any?,
) : ViewDataBinding(c, v, 0)

/** R.layout.grouped_channels: a row of actions, the groups, and the channels of the chosen group. */
abstract class GroupBaseBinding(
    c: Any?, v: View, @JvmField val actions: RecyclerView, @JvmField val channels: VerticalGrid,
    @JvmField val groups: VerticalGrid, @JvmField val root: ConstraintLayout,
) : ViewDataBinding(c, v, 0)

/** R.layout.settings_caption, a lone text. */
abstract class HeaderBaseBinding(c: Any?, v: View, @JvmField val text: MaterialTextView) : ViewDataBinding(c, v, 0)

/** R.layout.person_bio: a person's poster, name, subtitle and biography. */
abstract class PersonBaseBinding(
    c: Any?, v: View, @JvmField val bio: MaterialTextView, @JvmField val name: MaterialTextView,
    @JvmField val poster: ShapeableImageView, @JvmField val subtitle: MaterialTextView,
) : ViewDataBinding(c, v, 0)

/** R.layout.text_items, a merge layout with two root views: a card and a text. */
abstract class TextBaseBinding(
    v: View, @JvmField val firstRootView: MaterialCardView, @JvmField val secondRootView: MaterialTextView,
    @JvmField val text: MaterialTextView, c: Any?,
) : ViewDataBinding(c, v, 0)

/** R.layout.adaptive_channel_card: a channel's cover, name, logo, progress and EPG title. */
abstract class AdaptiveChannelCardBinding(
    c: Any?, @JvmField val root: View, @JvmField val cover: AppCompatImageView,
    @JvmField val fallbackText: MaterialTextView, @JvmField val logo: AppCompatImageView,
    @JvmField val progress: LinearProgressIndicator, @JvmField val epgText: MaterialTextView,
) : ViewDataBinding(c, root, 0) {
    companion object {
        @JvmStatic fun inflate(i: LayoutInflater, p: ViewGroup?, a: Boolean): AdaptiveChannelCardBinding =
            DataBindingUtil.inflate(i, R.layout.adaptive_channel_card, p, a)
    }
}

/** R.layout.fragment_vod_player, the player screen of VOD and catchup. */
abstract class VodPlayerBaseBinding(
    c: Any?, v: View, @JvmField val actions: LinearLayoutCompat, @JvmField val aspectRatio: MaterialButton,
    @JvmField val audio: MaterialButton, @JvmField val bottomUi: ConstraintLayout,
    @JvmField val captionsCard: MaterialCardView, @JvmField val captionsGrid: VerticalGrid,
    @JvmField val cardTitle: MaterialTextView, @JvmField val currentPosition: MaterialTextView,
    @JvmField val duration: MaterialTextView, @JvmField val info: HorizontalGrid, @JvmField val mask: View,
    @JvmField val nextEpisode: MaterialButton, @JvmField val playPause: MaterialButton,
    @JvmField val playerError: MaterialTextView, @JvmField val playerView: MyExoPlayerView,
    @JvmField val root: InterceptorConstraintLayout, @JvmField val slider: VodSlider,
    @JvmField val subtitle: MaterialTextView, @JvmField val subtitles: MaterialButton, @JvmField val title: MaterialTextView,
) : ViewDataBinding(c, v, 0) {
    /** The title view, which the catchup player fills with its programme's label. */
    @JvmField val programInfo: MaterialTextView = title
}

/** Maps R.layout.caption_card: the root card, its icon and its title. */
class CaptionCardBindingImpl(view: View) :
    CaptionCardBinding(view, view.findViewById(R.id.icon), view as MaterialCardView, view.findViewById(R.id.title), null) {
    private var dirty = true

    init {
        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun executeBindings() {
        dirty = false
    }

    override fun hasPendingBindings() = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }
}
