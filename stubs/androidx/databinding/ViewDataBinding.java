// Stand-in for the androidx data binding runtime, which no registry here serves: maps a layout's
// views into the array the app's bindings read, and runs their pending bindings after a change.
package androidx.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private final View mRoot;
    private boolean mPendingRebind;
    private final Runnable mRebindRunnable = () -> {
        mPendingRebind = false;
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        mRoot = root;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    public abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    public abstract void invalidateAll();

    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Runs the pending bindings once, on the root's next message loop turn. */
    protected void requestRebind() {
        synchronized (this) {
            if (mPendingRebind) {
                return;
            }
            mPendingRebind = true;
        }
        mRoot.post(mRebindRunnable);
    }

    protected static ViewDataBinding inflateInternal(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, Object bindingComponent) {
        return DataBindingUtil.inflate(inflater, layoutId, parent, attachToParent, bindingComponent);
    }

    /**
     * Maps the views under root into an array of numBindings slots: the root at 0, a view tagged
     * "binding_N" at N, a view whose id viewsWithIds holds at that index.
     */
    protected static Object[] mapBindings(View root, int numBindings, Object includes, SparseIntArray viewsWithIds) {
        final Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, includes, viewsWithIds, true);
        return bindings;
    }

    /** Fills bindings from view and its children; a root tagged "layout/..._N" takes slot N, else 0. */
    protected static void mapBindings(View view, Object[] bindings, Object includes, SparseIntArray viewsWithIds,
            boolean isRoot) {
        final Object tag = view.getTag();
        final String text = tag instanceof String ? (String) tag : "";
        int index = -1;
        if (isRoot && text.startsWith("layout") || text.startsWith("binding_")) {
            index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
        } else if (isRoot) {
            index = 0;
        } else if (viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, includes, viewsWithIds, false);
            }
        }
    }
}
