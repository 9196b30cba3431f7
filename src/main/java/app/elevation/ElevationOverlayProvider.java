/*
 * Reads the Material elevation-overlay theme attributes and screen density from a Context once and
 * keeps them in final fields. The values reflect the theme at construction time, so a theme change
 * needs a new instance.
 */
package app.elevation;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.resources.MaterialAttributes;
import com.staff.lvnew.R;

public final class ElevationOverlayProvider {
    /**
     * Rounds to 5.
     */
    public static final int defaultOffset = (int) Math.round(5.1000000000000005);
    public final int accentColor;
    public final float density;
    public final boolean elevationEnabled;
    public final int overlayColor;
    public final int surfaceColor;

    public ElevationOverlayProvider(@NonNull Context context) {
        // Missing attributes fall back to false or color 0, meaning fully transparent black,
        // instead of failing.
        boolean elevationOverlayEnabled = MaterialAttributes.resolveBoolean(context, R.attr.elevationOverlayEnabled, false);
        int elevationOverlayColor = MaterialColors.getColor(context, R.attr.elevationOverlayColor, 0);
        int elevationOverlayAccentColor = MaterialColors.getColor(context, R.attr.elevationOverlayAccentColor, 0);
        int colorSurface = MaterialColors.getColor(context, R.attr.colorSurface, 0);
        // Density is the display-metrics scale factor, for example 2.0 on a screen at twice
        // baseline density.
        this.density = context.getResources().getDisplayMetrics().density;
        this.elevationEnabled = elevationOverlayEnabled;
        this.overlayColor = elevationOverlayColor;
        this.accentColor = elevationOverlayAccentColor;
        this.surfaceColor = colorSurface;
    }
}
