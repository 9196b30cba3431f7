/*
 * Binds a layout whose root holds one VerticalGrid. mapBindings fills a two-slot array, and the
 * grid in slot 1 goes to GridBaseBinding. A dirty flag, set by invalidateAll and cleared by
 * executeBindings, reports whether a rebind is pending.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.staff.lvnew.R;

import fr.selleren.atv.ui.views.VerticalGrid;

public final class GridBinding extends GridBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.grid, 1);
    }

    public GridBinding(final View view) {
        // Size 2 covers slot 0 for the root and slot 1 for R.id.grid; a new mapped view needs both
        // a table entry and a larger size.
        this(view, ViewDataBinding.mapBindings(view, 2, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout by the public constructor.
    private GridBinding(final View view, final Object[] bindings) {
        super(null, view, (VerticalGrid) bindings[1]);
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
