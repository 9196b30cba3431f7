/*
 * Binds the video player screen's views to the typed fields of VodPlayerBaseBinding. The static
 * table assigns each view id a slot, and the public constructor has mapBindings walk the inflated
 * tree into a 23-slot array. The private constructor then casts those slots to widget types in the
 * parent's argument order. A dirty flag records that a rebind is pending: invalidateAll sets it
 * and calls requestRebind, and executeBindings only clears it, so a rebind changes no view.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.staff.lvnew.R;

import fr.selleren.atv.exo_player.MyExoPlayerView;
import fr.selleren.atv.ui.views.HorizontalGrid;
import fr.selleren.atv.ui.views.InterceptorConstraintLayout;
import fr.selleren.atv.ui.views.VerticalGrid;
import fr.selleren.atv.ui.views.VodSlider;

public final class FragmentVodPlayerBinding extends VodPlayerBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, every bit set, so a fresh binding reports pending work; the constructor's
     * invalidateAll then sets it to 1.
     */
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slot numbers are indices into the mapped array; R.id.cardTitle at 22 means bindings[22]
        // becomes the MaterialTextView passed seventh to the parent.
        sparseIntArray.put(R.id.playerView, 1);
        sparseIntArray.put(R.id.playerError, 2);
        sparseIntArray.put(R.id.mask, 3);
        sparseIntArray.put(R.id.title, 4);
        sparseIntArray.put(R.id.subtitle, 5);
        sparseIntArray.put(R.id.info, 6);
        sparseIntArray.put(R.id.bottomUi, 7);
        sparseIntArray.put(R.id.duration, 8);
        sparseIntArray.put(R.id.currentPosition, 9);
        sparseIntArray.put(R.id.slider, 10);
        sparseIntArray.put(R.id.actions, 11);
        sparseIntArray.put(R.id.playPause, 12);
        sparseIntArray.put(R.id.nextEpisode, 13);
        sparseIntArray.put(R.id.subtitles, 14);
        sparseIntArray.put(R.id.audio, 15);
        sparseIntArray.put(R.id.aspectRatio, 16);
        sparseIntArray.put(R.id.captionsCard, 17);
        sparseIntArray.put(R.id.divider, 18);
        sparseIntArray.put(R.id.captionsGrid, 19);
        sparseIntArray.put(R.id.arrowLeft, 20);
        sparseIntArray.put(R.id.arrowRight, 21);
        sparseIntArray.put(R.id.cardTitle, 22);
    }

    public FragmentVodPlayerBinding(final View view) {
        // 23 is one slot for the root plus one per table index up to 22; a table index at or past
        // this size would not fit the array.
        this(view, ViewDataBinding.mapBindings(view, 23, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout by the public constructor.
    private FragmentVodPlayerBinding(final View view, final Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: the actions row in slot
        // 11 comes first, and the root view in slot 0 is cast to InterceptorConstraintLayout.
        super(null, view, (LinearLayoutCompat) bindings[11], (MaterialButton) bindings[16],
                (MaterialButton) bindings[15], (ConstraintLayout) bindings[7], (MaterialCardView) bindings[17],
                (VerticalGrid) bindings[19], (MaterialTextView) bindings[22], (MaterialTextView) bindings[9],
                (MaterialTextView) bindings[8], (HorizontalGrid) bindings[6], (View) bindings[3],
                (MaterialButton) bindings[13], (MaterialButton) bindings[12], (MaterialTextView) bindings[2],
                (MyExoPlayerView) bindings[1], (InterceptorConstraintLayout) bindings[0], (VodSlider) bindings[10],
                (MaterialTextView) bindings[5], (MaterialButton) bindings[14], (MaterialTextView) bindings[4]);
        root.setTag(null);
        view.setTag(R.id.dataBinding, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
