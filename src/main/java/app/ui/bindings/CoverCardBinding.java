/*
 * Maps the views of a cover card layout onto the typed fields of AdaptiveChannelCardBinding and
 * tracks whether a rebind is pending. The static table gives each view id a slot, and mapBindings
 * fills a slot array from the inflated tree. The private constructor then casts those slots to
 * widget types for the parent. invalidateAll sets a single dirty bit and schedules a rebind,
 * executeBindings clears it, and hasPendingBindings reads it; none of the three touches a view.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.staff.lvnew.R;

public final class CoverCardBinding extends AdaptiveChannelCardBinding {
    /**
     * View id to slot index for mapBindings, with slot 0 taken by the layout root; R.id.progress
     * maps to 5, so bindings[5] is cast to LinearProgressIndicator.
     */
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.card, 1);
        sparseIntArray.put(R.id.cover, 2);
        sparseIntArray.put(R.id.fallbackText, 3);
        sparseIntArray.put(R.id.logo, 4);
        sparseIntArray.put(R.id.progress, 5);
        sparseIntArray.put(R.id.title, 6);
    }

    public CoverCardBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 7, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout by the public constructor.
    private CoverCardBinding(final View view, final Object[] bindings) {
        super(null, view, (AppCompatImageView) bindings[2], (MaterialTextView) bindings[3],
                (AppCompatImageView) bindings[4], (LinearProgressIndicator) bindings[5],
                (MaterialTextView) bindings[6]);
        ((ConstraintLayout) bindings[0]).setTag(null);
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
