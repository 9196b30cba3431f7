/*
 * Binds a person page layout to PersonBaseBinding. The table assigns six ids to slots 1 to 6, and
 * mapBindings walks the tree into a seven-slot array. The private constructor then casts the bio,
 * name, poster and subtitle slots for the parent. The dirty flag only records whether a rebind is
 * pending.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.staff.lvnew.R;

public final class PersonBioBinding extends PersonBaseBinding {
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit so hasPendingBindings is true from construction; invalidateAll in the
     * constructor then sets 1, and executeBindings resets it to 0.
     */
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.name, 1);
        sparseIntArray.put(R.id.poster, 2);
        sparseIntArray.put(R.id.subtitle, 3);
        sparseIntArray.put(R.id.bioCard, 4);
        sparseIntArray.put(R.id.bio, 5);
        sparseIntArray.put(R.id.source, 6);
    }

    public PersonBioBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 7, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout by the public constructor.
    private PersonBioBinding(final View view, final Object[] bindings) {
        // Slots go to the parent as bio (5), name (1), poster (2), subtitle (3), following its
        // parameter order rather than slot order.
        super(null, view, (MaterialTextView) bindings[5], (MaterialTextView) bindings[1],
                (ShapeableImageView) bindings[2], (MaterialTextView) bindings[3]);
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
