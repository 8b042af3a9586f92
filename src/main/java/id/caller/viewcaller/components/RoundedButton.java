/*
 * A button whose fill color can be set from XML or from code by recoloring its background
 * drawable. Each constructor that receives attributes reads the RoundedButton styleable once, and
 * any color found there goes through setRoundedButtonColor.
 */
package id.caller.viewcaller.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.eltaria.recorder.android9.R;

public class RoundedButton extends AppCompatButton {

    public RoundedButton(Context context) {
        super(context);
        // With no attribute set, applyAttributes returns at once, so the background keeps its own
        // color.
        applyAttributes(null);
    }

    public RoundedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public RoundedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(attrs);
    }

    private void applyAttributes(@Nullable AttributeSet attrs) {
        if (attrs == null) return;
        TypedArray typedArray = getContext().obtainStyledAttributes(
                attrs,
                R.styleable.RoundedButton);

        final int indexCount = typedArray.getIndexCount();

        try {
            // getIndex enumerates only the attributes actually given in the XML or style, so a
            // button without the color attribute is never recolored here.
            for (int i = 0; i < indexCount; i++) {
                final int attr = typedArray.getIndex(i);
                // index 0 of the RoundedButton styleable is the button color
                if (attr == 0) {
                    setRoundedButtonColor(typedArray.getColor(attr, ContextCompat.getColor(
                            getContext(),
                            R.color.colorAccent)));
                }
            }
        } finally {
            // Recycled in finally, so the TypedArray is released even when the cast in
            // setRoundedButtonColor throws.
            typedArray.recycle();
        }
    }

    /**
     * Requires the background to be a GradientDrawable; any other drawable makes the cast throw
     * ClassCastException.
     */
    public void setRoundedButtonColor(int color) {
        ((GradientDrawable) getBackground()).setColor(color);
    }
}
