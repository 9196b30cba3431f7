package app.ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.staff.lvnew.R;

public abstract class CaptionCardBinding extends ViewDataBinding {
    public final MaterialTextView title;
    public final MaterialCardView card;
    public final AppCompatImageView icon;

    /**
     * Unlike ElevatedButtonBinding, the binding component comes last, but is still handed to
     * super first.
     */
    public CaptionCardBinding(final View view, final AppCompatImageView icon, final MaterialCardView card, final MaterialTextView title, final Object bindingComponent) {
        super(bindingComponent, view, 0);
        this.title = title;
        this.card = card;
        this.icon = icon;
    }

    public static CaptionCardBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean attachToParent) {
        // Attaches to viewGroup when attachToParent is true; the cast fails unless caption_card
        // maps to a CaptionCardBinding subclass.
        return (CaptionCardBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.caption_card, viewGroup, attachToParent, null);
    }
}
