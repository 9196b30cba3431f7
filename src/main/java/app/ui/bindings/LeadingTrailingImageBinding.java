/*
 * Binds a layout whose root is a MaterialCardView to the fields of ElevatedButtonBinding.
 * mapBindings fills five slots from the id table, and the private constructor casts them into the
 * icon, card, title, subtitle and trailing icon. A dirty flag records whether a rebind is pending.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.staff.lvnew.R;

public final class LeadingTrailingImageBinding extends ElevatedButtonBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;

    static {
        final SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.leadingImage, 1);
        sparseIntArray.put(R.id.text, 2);
        sparseIntArray.put(R.id.subtitle, 3);
        sparseIntArray.put(R.id.trailingImage, 4);
    }

    public LeadingTrailingImageBinding(final View view) {
        this(view, ViewDataBinding.mapBindings(view, 5, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout by the public constructor.
    private LeadingTrailingImageBinding(final View view, final Object[] bindings) {
        // The root card in slot 0 becomes the card field; title receives slot 3, the view with id
        // subtitle, and subtitle receives slot 2, the view with id text.
        super(null, view, (AppCompatImageView) bindings[1], (MaterialCardView) bindings[0],
                (MaterialTextView) bindings[3], (MaterialTextView) bindings[2], (AppCompatImageView) bindings[4]);
        // card is the root here, so this clears the root's plain tag before the keyed binding tag
        // is set.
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
