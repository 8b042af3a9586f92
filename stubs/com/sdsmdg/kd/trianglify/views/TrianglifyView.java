// Stand-in for Trianglify-Android's TrianglifyView (com.sdsmdg.kd.trianglify.views.TrianglifyView),
// which no registry serves. The library renders a low-poly pattern; this plain view paints a
// diagonal gradient through the palette's colours instead.
package com.sdsmdg.kd.trianglify.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.sdsmdg.kd.trianglify.models.Palette;

/**
 * Background view painted from a Palette.
 */
public class TrianglifyView extends View {
    private Palette palette;

    public TrianglifyView(Context context) {
        super(context);
    }

    public TrianglifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPalette(Palette palette) {
        this.palette = palette;
        int[] colors = palette.getColors();
        if (colors == null || colors.length == 0) {
            setBackground(null);
        } else if (colors.length == 1) {
            setBackgroundColor(colors[0]);
        } else {
            setBackground(new GradientDrawable(GradientDrawable.Orientation.TL_BR, colors));
        }
    }

    public Palette getPalette() {
        return palette;
    }
}
