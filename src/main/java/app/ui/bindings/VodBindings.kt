/*
 * Bindings for the VOD screens' views. Most classes cast the inflated root to its layout's root
 * type and look up each child by id once, at construction. Their companions extend BindingFactory,
 * so one inflate call both inflates the layout and builds the binding. The two header bindings do
 * no lookup and take views that are already found. ActorCardBinding and RelatedVodCardBinding
 * share ImageCardBinding's lookups and differ only in the layout their factory inflates.
 */
package app.ui.bindings

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.HorizontalGridView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.textview.MaterialTextView
import com.staff.lvnew.R
import fr.selleren.atv.ui.views.HorizontalGrid
import fr.selleren.atv.ui.views.VerticalGrid

/** R.layout.vod_details_header, made by VodDetailsHeaderInflater. */
class VodDetailsHeaderBinding(
    @JvmField val root: ConstraintLayout, @JvmField val actions: HorizontalGridView,
    @JvmField val headerItems: HorizontalGrid, @JvmField val logo: AppCompatImageView,
    @JvmField val providerName: MaterialTextView, @JvmField val synopsis: MaterialTextView,
    @JvmField val synopsisCard: MaterialCardView, @JvmField val title: MaterialTextView,
) : ViewBinding {
    /**
     * Whoever builds this binding must pass views taken from one inflated header, since the
     * binding never checks that they belong together.
     */
    override fun getRoot() = root
}

/** R.layout.vod_header_action, a lone button, made by VodHeaderActionInflater. */
class VodHeaderActionBinding(@JvmField val root: MaterialButton) : ViewBinding {
    /**
     * The button is itself the root, so holders set its text and click listener on root.
     */
    override fun getRoot() = root
}

/** R.layout.season_card: a card with a title and a subtitle. */
class SeasonCardBinding(view: View) : ViewBinding {
    /**
     * The cast throws ClassCastException at construction if the layout's root is not a
     * MaterialCardView; card also serves as the root.
     */
    @JvmField val card = view as MaterialCardView
    /**
     * The field has a non-null type, so an id missing from the layout fails with a
     * NullPointerException when the binding is built, not later on use.
     */
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val subtitle: MaterialTextView = view.findViewById(R.id.subtitle)

    /**
     * getRoot hands back card because this binding has no separate root field.
     */
    override fun getRoot() = card

    /**
     * For example, SeasonCardBinding.inflate(inflater, parent, false) inflates season_card without
     * attaching it; with attach true, parent must be non-null because inflate uses parent!!.
     */
    companion object : BindingFactory<SeasonCardBinding>(R.layout.season_card, ::SeasonCardBinding)
}

/** R.layout.episode_card: a card with an image, a title and a subtitle. */
class EpisodeCardBinding(view: View) : ViewBinding {
    @JvmField val card = view as MaterialCardView
    @JvmField val image: ShapeableImageView = view.findViewById(R.id.image)
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val subtitle: MaterialTextView = view.findViewById(R.id.subtitle)

    override fun getRoot() = card

    companion object : BindingFactory<EpisodeCardBinding>(R.layout.episode_card, ::EpisodeCardBinding)
}

/** R.layout.actor_card (a photo and a name) or R.layout.related_vod_card (a poster and a title). */
open class ImageCardBinding(view: View) : ViewBinding {
    /**
     * Both actor_card and related_vod_card need a MaterialCardView root and R.id.image and
     * R.id.title children, since the subclasses add no lookups of their own.
     */
    @JvmField val card = view as MaterialCardView
    @JvmField val image: ShapeableImageView = view.findViewById(R.id.image)
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)

    override fun getRoot() = card
}

/**
 * This class only ties the shared lookups to R.layout.actor_card through its factory.
 */
class ActorCardBinding(view: View) : ImageCardBinding(view) {
    companion object : BindingFactory<ActorCardBinding>(R.layout.actor_card, ::ActorCardBinding)
}

/**
 * Same shared lookups, inflated from R.layout.related_vod_card.
 */
class RelatedVodCardBinding(view: View) : ImageCardBinding(view) {
    companion object : BindingFactory<RelatedVodCardBinding>(R.layout.related_vod_card, ::RelatedVodCardBinding)
}

/** R.layout.simple_row_view: a title over a row of cards. */
class SimpleRowViewBinding(view: View) : ViewBinding {
    /**
     * The root is exposed as row, and getRoot returns it.
     */
    @JvmField val row = view as LinearLayoutCompat
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val grid: HorizontalGrid = view.findViewById(R.id.grid)

    override fun getRoot() = row

    companion object : BindingFactory<SimpleRowViewBinding>(R.layout.simple_row_view, ::SimpleRowViewBinding)
}

/** R.layout.vod_details_footer: a title over a text. */
class VodDetailsFooterBinding(view: View) : ViewBinding {
    @JvmField val root = view as LinearLayoutCompat
    @JvmField val title: MaterialTextView = view.findViewById(R.id.title)
    @JvmField val text: MaterialTextView = view.findViewById(R.id.text)

    override fun getRoot() = root

    companion object : BindingFactory<VodDetailsFooterBinding>(R.layout.vod_details_footer, ::VodDetailsFooterBinding)
}

/** R.layout.filter: the filter icon beside the grid of filters. */
class FilterBinding(view: View) : ViewBinding {
    /**
     * The root must be a ConstraintLayout, or the cast fails when the binding is built.
     */
    @JvmField val root = view as ConstraintLayout
    @JvmField val icon: AppCompatImageView = view.findViewById(R.id.icon)
    @JvmField val grid: VerticalGrid = view.findViewById(R.id.grid)

    override fun getRoot() = root

    companion object : BindingFactory<FilterBinding>(R.layout.filter, ::FilterBinding)
}

/** R.layout.date_range: the hint over the grid of dates. */
class DateRangeBinding(view: View) : ViewBinding {
    /**
     * The layout must carry R.id.hintText and R.id.grid under a ConstraintLayout root.
     */
    @JvmField val root = view as ConstraintLayout
    @JvmField val hintText: MaterialTextView = view.findViewById(R.id.hintText)
    @JvmField val grid: VerticalGrid = view.findViewById(R.id.grid)

    override fun getRoot() = root

    companion object : BindingFactory<DateRangeBinding>(R.layout.date_range, ::DateRangeBinding)
}
