/*
 * Exposes the icon, card, title, subtitle and trailing icon of an elevated button layout as final
 * fields. It inflates that layout through ViewDataBinding.inflateInternal, which returns the
 * concrete subclass tied to the layout.
 */
package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.staff.lvnew.R;

public abstract class ElevatedButtonBinding extends ViewDataBinding {
    public final AppCompatImageView icon;
    public final MaterialCardView card;
    public final MaterialTextView title;
    public final MaterialTextView subtitle;
    public final AppCompatImageView trailingIcon;

    /**
     * The binding component goes to super before the views are stored, and the 0 tells
     * ViewDataBinding there are no locally observed fields; each view is stored as given, so a
     * null argument leaves that field null.
     */
    public ElevatedButtonBinding(final Object bindingComponent, final View view, final AppCompatImageView icon, final MaterialCardView card, final MaterialTextView title, final MaterialTextView subtitle, final AppCompatImageView trailingIcon) {
        super(bindingComponent, view, 0);
        this.icon = icon;
        this.card = card;
        this.title = title;
        this.subtitle = subtitle;
        this.trailingIcon = trailingIcon;
    }

    public static ElevatedButtonBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // When attachToParent is true the view is attached to viewGroup; the cast fails unless the
        // layout maps to a subclass of this type.
        return (ElevatedButtonBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.elevated_button, viewGroup, attachToParent, null);
    }
}
