/*
 * Binds a card-rooted list item to ItemBaseBinding. A three-entry id table drives mapBindings into
 * a four-slot array, and the private constructor casts those slots for the parent. A dirty flag,
 * set by invalidateAll and cleared by executeBindings, reports pending rebinds.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.staff.lvnew.R;

public final class LeadingTrailingItemBinding extends ItemBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.leading, 1);
        sparseIntArray.put(R.id.trailingText, 2);
        sparseIntArray.put(R.id.trailing, 3);
    }

    public LeadingTrailingItemBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 4, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout by the public constructor.
    private LeadingTrailingItemBinding(final View view, final Object[] bindings) {
        // This parent takes no binding component; the trailing image in slot 3 is the first
        // argument and the root card in slot 0 the second. The leading and trailing texts in slots
        // 1 and 2 follow, and the last parameter is null.
        super(view, (AppCompatImageView) bindings[3], (MaterialCardView) bindings[0],
                (MaterialTextView) bindings[1], (MaterialTextView) bindings[2], null);
        card.setTag(null);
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
