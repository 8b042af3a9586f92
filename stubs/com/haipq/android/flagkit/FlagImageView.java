/*
 * Stand-in for FlagKit's com.haipq.android.flagkit.FlagImageView (no registry serves FlagKit): a
 * plain view that shows a country's flag as the emoji of its two-letter code, since the flag
 * artwork is not here.
 */
package com.haipq.android.flagkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class FlagImageView extends AppCompatTextView {

    public FlagImageView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * "DE" shows the German flag: each letter becomes its regional indicator symbol.
     */
    public void setCountryCode(String countryCode) {
        StringBuilder flag = new StringBuilder();
        for (char letter : countryCode.toUpperCase(Locale.US).toCharArray()) {
            if (letter >= 'A' && letter <= 'Z') {
                flag.appendCodePoint(0x1F1E6 + (letter - 'A'));
            }
        }
        setText(flag);
        setContentDescription(countryCode);
    }

    public void clearCountryCode() {
        setText("");
        setContentDescription(null);
    }
}
