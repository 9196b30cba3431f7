/*
 * Draws one vertical line across the RecyclerView for each entry in keylines, at that keyline's
 * locOffset, running from the layout manager's top padding down to its height minus its bottom
 * padding. The list starts empty, so nothing is drawn until it is replaced, and the paint's width
 * and colour are set again on every onDraw.
 */
package app.carousel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.staff.lvnew.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CarouselDebugDecoration extends RecyclerView.ItemDecoration {
    public final Paint debugPaint = new Paint();
    /**
     * Starts as an empty read-only list, so keylines must be replaced as a whole; calling add on
     * it throws UnsupportedOperationException.
     */
    public List<Keyline> keylines = Collections.unmodifiableList(new ArrayList<>());

    public CarouselDebugDecoration() {
        debugPaint.setStrokeWidth(5f);
        debugPaint.setColor(Color.MAGENTA);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // The resource dimension replaces the constructor's 5f on every draw, so that value never
        // reaches a drawn line.
        debugPaint.setStrokeWidth(parent.getResources().getDimension(R.dimen.m3_carousel_debug_keyline_width));
        for (Keyline keyline : keylines) {
            // Blend magenta towards blue by a fraction of zero
            float inverse = 1.0f - 0.0f;
            // With a fraction of zero each channel is magenta's own value, for example red 0 * 0 +
            // 255 * 1 = 255, so every line stays magenta.
            float alpha = Color.alpha(Color.BLUE) * 0.0f + Color.alpha(Color.MAGENTA) * inverse;
            float red = Color.red(Color.BLUE) * 0.0f + Color.red(Color.MAGENTA) * inverse;
            float green = Color.green(Color.BLUE) * 0.0f + Color.green(Color.MAGENTA) * inverse;
            float blue = Color.blue(Color.BLUE) * 0.0f + Color.blue(Color.MAGENTA) * inverse;
            debugPaint.setColor(Color.argb((int) alpha, (int) red, (int) green, (int) blue));
            // The parent must use a CarouselLayoutManager, or this cast throws ClassCastException.
            float top = ((CarouselLayoutManager) parent.getLayoutManager()).getPaddingTop();
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // Both ends share the keyline's x, so the line is vertical.
            canvas.drawLine(keyline.locOffset, top, keyline.locOffset, layoutManager.getHeight() - layoutManager.getPaddingBottom(), debugPaint);
        }
    }
}
