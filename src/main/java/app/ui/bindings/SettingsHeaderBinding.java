/*
 * Wraps a settings header layout whose root is one MaterialTextView, without the data binding
 * runtime, and exposes that view through RootBinding.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textview.MaterialTextView;
import com.staff.lvnew.R;

import binding.RootBinding;

public final class SettingsHeaderBinding implements RootBinding {
    public final MaterialTextView headerText;
    public final MaterialTextView secondaryHeaderText;

    public SettingsHeaderBinding(final MaterialTextView headerText, final MaterialTextView secondaryHeaderText) {
        this.headerText = headerText;
        this.secondaryHeaderText = secondaryHeaderText;
    }

    public static SettingsHeaderBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // The inflater never attaches here, so attaching is done by addView, and only when
        // attachToParent is true.
        final View root = layoutInflater.inflate(R.layout.settings_header, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        if (root != null) {
            final MaterialTextView materialTextView = (MaterialTextView)root;
            // The root is the only view, so headerText and secondaryHeaderText are the same
            // object; a root that is not a MaterialTextView fails this cast.
            return new SettingsHeaderBinding(materialTextView, materialTextView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final View getRoot() {
        return this.headerText;
    }
}
