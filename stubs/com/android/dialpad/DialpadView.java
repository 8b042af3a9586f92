/*
 * Stand-in for the AOSP dialer's com.android.dialpad.DialpadView (no registry serves the AOSP
 * dialpad). A vertical LinearLayout holding the digits field and the twelve keys of
 * res/layout/dialpad_view.xml (ids one..nine, zero, star, pound).
 */
package com.android.dialpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eltaria.recorder.android9.R;

public class DialpadView extends LinearLayout {

    private EditText digits;

    public DialpadView(Context context) {
        this(context, null);
    }

    public DialpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.dialpad_view, this, true);
        digits = findViewById(R.id.digits);
    }

    public EditText getDigits() {
        return digits;
    }

    /**
     * Editable digits take focus and a cursor; otherwise the field only shows what the keys enter.
     */
    public void setCanDigitsBeEdited(boolean canBeEdited) {
        digits.setFocusable(canBeEdited);
        digits.setFocusableInTouchMode(canBeEdited);
        digits.setCursorVisible(canBeEdited);
    }
}
