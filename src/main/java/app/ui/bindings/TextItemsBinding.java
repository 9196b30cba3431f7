/*
 * Binds a layout inflated as several root views to TextBaseBinding. Each root is mapped into one
 * shared three-slot array, the card and two text slots go to the parent, and every root is tagged
 * with this binding. A dirty flag set by invalidateAll and cleared by executeBindings records
 * pending rebinds.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.staff.lvnew.R;

public final class TextItemsBinding extends TextBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.text, 2);
    }

    public TextItemsBinding(final View[] array) {
        this(array, mapRootBindings(array));
    }

    // Receives the views mapped from all root views by the public constructor.
    private TextItemsBinding(final View[] array, final Object[] bindings) {
        // array[0] is passed as the root, so an empty array fails here after mapping has returned
        // all-null slots.
        super(array[0], (MaterialCardView) bindings[0], (MaterialTextView) bindings[1],
                (MaterialTextView) bindings[2], null);
        firstRootView.setTag(null);
        secondRootView.setTag(null);
        // Each root gets the keyed tag, so the binding can be found from any of them, not only the
        // first.
        for (View root : array) {
            root.setTag(R.id.dataBinding, this);
        }
        this.invalidateAll();
    }

    // Maps the views of every root view into one shared array.
    private static Object[] mapRootBindings(final View[] array) {
        final Object[] bindings = new Object[3];
        for (View root : array) {
            // The true argument marks the view as a root, and every root writes into the same
            // bindings array.
            ViewDataBinding.mapBindings(root, bindings, null, sViewsWithIds, true);
        }
        return bindings;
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
