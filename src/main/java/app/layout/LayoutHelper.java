/*
 * Gathers static one-line wrappers over platform calls: a media-location permission check, a
 * resource color lookup without a theme, two LayerDrawable tweaks and several StaticLayout.Builder
 * setters. Each method forwards its arguments unchanged and keeps no state, so call order does not
 * matter.
 */
package app.layout;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.LayerDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.ColorInt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.staff.lvnew.R;

public abstract class LayoutHelper {
    public static int getMediaLocationPermission(Context context) {
        // Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for
        // ACCESS_MEDIA_LOCATION.
        return context.checkSelfPermission(android.Manifest.permission.ACCESS_MEDIA_LOCATION);
    }

    @ColorInt
    public static int getEditModeBackgroundColor(@NotNull Resources resources) {
        // The null theme resolves the color without theme attributes.
        return resources.getColor(R.color.exo_edit_mode_background_color, null);
    }

    public static void setLayerCenterGravity(@NotNull LayerDrawable drawable) {
        // Index 1 targets the drawable's second layer, so the drawable must have at least two
        // layers.
        drawable.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setLayerSize(@NotNull LayerDrawable drawable, int width, int height) {
        // Also acts on layer 1; width and height are in pixels.
        drawable.setLayerSize(1, width, height);
    }

    public static void setLineSpacing(@NotNull StaticLayout.Builder builder, float add, float mult) {
        builder.setLineSpacing(add, mult);
    }

    public static void setHyphenation(@NotNull StaticLayout.Builder builder, int frequency) {
        builder.setHyphenationFrequency(frequency);
    }

    public static void setAlignment(@NotNull StaticLayout.Builder builder, @NotNull Layout.Alignment alignment) {
        builder.setAlignment(alignment);
    }

    public static void setEllipsize(@NotNull StaticLayout.Builder builder, @Nullable TextUtils.TruncateAt ellipsize) {
        builder.setEllipsize(ellipsize);
    }

    public static void setIncludePadding(@NotNull StaticLayout.Builder builder, boolean includePadding) {
        builder.setIncludePad(includePadding);
    }
}
