package id.caller.viewcaller.features.dialpad.ui;

import android.text.method.DialerKeyListener;

/**
 * Key listener for dialpad digit fields: accepts only what can be dialled (digits, '*', '#', '+',
 * ...). One shared instance, as the listener keeps no state.
 */
public class DialpadKeyListener extends DialerKeyListener {

    public static final DialpadKeyListener INSTANCE = new DialpadKeyListener();
}
