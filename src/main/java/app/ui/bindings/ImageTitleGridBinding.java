/*
 * Binds a layout with an image, title, description and VerticalGrid to ImageBaseBinding. The table
 * assigns slots 1 to 4, mapBindings fills a five-slot array, and the private constructor casts
 * each slot for the parent. A dirty flag set by invalidateAll and cleared by executeBindings is
 * all that the rebind pass changes.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.staff.lvnew.R;

import fr.selleren.atv.ui.views.VerticalGrid;

public final class ImageTitleGridBinding extends ImageBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.img, 1);
        sparseIntArray.put(R.id.title, 2);
        sparseIntArray.put(R.id.description, 3);
        sparseIntArray.put(R.id.grid, 4);
    }

    public ImageTitleGridBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 5, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout by the public constructor.
    private ImageTitleGridBinding(final View view, final Object[] bindings) {
        // Parent order is description (3), grid (4), image (1), title (2), with the slot in
        // parentheses; reordering these casts without matching the parent's parameters would put
        // the wrong view in a field or fail the cast.
        super(null, view, (MaterialTextView) bindings[3], (VerticalGrid) bindings[4],
                (ShapeableImageView) bindings[1], (MaterialTextView) bindings[2]);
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
