/*
 * Binds a layout of a TabsView over a content area to TabsBaseBinding. mapBindings fills three
 * slots from the id table, and the private constructor passes the root and the tabs view to the
 * parent. A dirty flag tracks whether a rebind is pending.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.staff.lvnew.R;

import fr.selleren.atv.ui.views.TabsView;

public final class TabsBinding extends TabsBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.tabs, 1);
        sparseIntArray.put(R.id.content, 2);
    }

    public TabsBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 3, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout by the public constructor.
    private TabsBinding(final View view, final Object[] bindings) {
        super(null, view, (ConstraintLayout) bindings[0], (TabsView) bindings[1]);
        // root is the parent's field holding slot 0, so this clears the layout root's plain tag;
        // the keyed R.id.dataBinding tag set next is separate and leads from the view back to this
        // binding.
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
