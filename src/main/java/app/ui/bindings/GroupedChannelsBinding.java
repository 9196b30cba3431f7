/*
 * Binds a layout of grouped channel lists to GroupBaseBinding. mapBindings fills six slots from
 * the id table, and the private constructor casts four of them for the parent. A dirty flag tracks
 * whether a rebind is pending until executeBindings clears it.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.staff.lvnew.R;

import fr.selleren.atv.ui.views.VerticalGrid;

public final class GroupedChannelsBinding extends GroupBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.background, 1);
        // R.id.root names an inner ConstraintLayout in slot 2, distinct from the layout root in
        // slot 0 whose tag the constructor clears.
        sparseIntArray.put(R.id.root, 2);
        sparseIntArray.put(R.id.actions, 3);
        sparseIntArray.put(R.id.groups, 4);
        sparseIntArray.put(R.id.channels, 5);
    }

    public GroupedChannelsBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 6, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout by the public constructor.
    private GroupedChannelsBinding(final View view, final Object[] bindings) {
        // The two VerticalGrid slots are passed channels (5) before groups (4); the parent
        // receives them in that order, so swapping the indices swaps which grid it gets for each
        // parameter.
        super(null, view, (RecyclerView) bindings[3], (VerticalGrid) bindings[5], (VerticalGrid) bindings[4],
                (ConstraintLayout) bindings[2]);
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
