/*
 * Binds a layout that is a single MaterialTextView to HeaderBaseBinding and tracks a
 * pending-rebind flag.
 */
package app.ui.bindings;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.staff.lvnew.R;

public final class HeaderTextBinding extends HeaderBaseBinding {
    public long mDirtyFlags = -1L;

    public HeaderTextBinding(final View view) {
        // With no id table and a size of 1, mapBindings returns only the root in slot 0, so the
        // text field is the root view itself; its plain tag is then cleared.
        super(null, view, (MaterialTextView) ViewDataBinding.mapBindings(view, 1, null, null)[0]);
        text.setTag(null);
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
