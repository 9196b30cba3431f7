/*
 * Binds a layout that is a single VerticalGrid to VerticalGridBaseBinding and tracks a
 * pending-rebind flag.
 */
package app.ui.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.staff.lvnew.R;

import fr.selleren.atv.ui.views.VerticalGrid;

public final class VerticalGridBinding extends VerticalGridBaseBinding {
    public long mDirtyFlags = -1L;

    public VerticalGridBinding(final View view) {
        // Size 1 and no id table leave only slot 0, the root, so grid is the inflated view itself;
        // clearing its plain tag does not touch the keyed binding tag set next.
        super(null, view, (VerticalGrid) ViewDataBinding.mapBindings(view, 1, null, null)[0]);
        grid.setTag(null);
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
