/*
 * Connects the premium dialog's buttons to its click handler, and removes that connection again.
 * The constructor finds each button by id with findRequiredView, which throws if the id is missing
 * from the layout. It keeps each found view in a field so unbind() can reach it later.
 */
package id.caller.viewcaller.features.premium.presentation.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

/**
 * Sends all five buttons to the fragment's single onClick, which branches on the view id. unbind()
 * may run only once and drops every listener so no view keeps the fragment reachable.
 */
public class PremiumDialogFragment_ViewBinding implements Unbinder {
    /**
     * A non-null target marks the binding as live; unbind() uses it as its only guard against
     * running twice.
     */
    private PremiumDialogFragment target;

    private View continueButton;
    private View restoreButton;
    private View closeButton;
    private View billingTestButton;
    private View skipButton;

    @UiThread
    public PremiumDialogFragment_ViewBinding(final PremiumDialogFragment fragment, View view) {
        target = fragment;

        // The description string is used only in the error raised when the id is not found.
        continueButton = Utils.findRequiredView(view, R.id.btn_continue, "method 'onClick'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap on continue starts one purchase call rather than two.
        continueButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });

        restoreButton = Utils.findRequiredView(view, R.id.btn_restore, "method 'onClick'");
        restoreButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });

        closeButton = Utils.findRequiredView(view, R.id.btn_close, "method 'onClick'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });

        billingTestButton = Utils.findRequiredView(view, R.id.billing_test_button, "method 'onClick'");
        billingTestButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });

        skipButton = Utils.findRequiredView(view, R.id.skip_button, "method 'onClick'");
        skipButton.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind() lands here and throws, because the first call cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // target is cleared before the listeners, so an exception partway through still leaves the
        // binding marked as cleared.
        target = null;
        continueButton.setOnClickListener(null);
        continueButton = null;
        restoreButton.setOnClickListener(null);
        restoreButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
        billingTestButton.setOnClickListener(null);
        billingTestButton = null;
        skipButton.setOnClickListener(null);
        skipButton = null;
    }
}
