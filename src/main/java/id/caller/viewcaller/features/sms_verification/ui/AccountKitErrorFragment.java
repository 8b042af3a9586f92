package id.caller.viewcaller.features.sms_verification.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.e_2;
import com.eltaria.recorder.android9.R;

/**
 * Shows the error handed to newInstance as plain text. Clicks are accepted but do nothing.
 */
public class AccountKitErrorFragment extends e_2 implements View.OnClickListener {

    private com.facebook.accountkit.e_2 accountKitError;

    /**
     * Runs on every view creation, so the field always matches the arguments. With no arguments
     * bundle, the field is reset to null.
     */
    private void readErrorFromArguments() {
        Bundle arguments = A();

        if (arguments != null) {
            accountKitError =
                    arguments.getParcelable("HELLO_TOKEN_ERROR_EXTRA");
        } else {
            accountKitError = null;
        }
    }

    /**
     * The key must match the one read in readErrorFromArguments. A null error is stored as is and
     * later shows the R.string.na text.
     */
    public static AccountKitErrorFragment newInstance(
            com.facebook.accountkit.e_2 error) {

        AccountKitErrorFragment fragment = new AccountKitErrorFragment();
        Bundle args = new Bundle();
        args.putParcelable("HELLO_TOKEN_ERROR_EXTRA", error);
        fragment.m(args);

        return fragment;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View a(@NonNull LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fmt_account_kit_error, container, false);

        readErrorFromArguments();

        TextView errorTextView = (TextView) view.findViewById(R.id.error);
        // A layout without R.id.error is tolerated, and nothing is shown.
        if (errorTextView != null) {
            if (accountKitError != null) {
                errorTextView.setText(accountKitError.toString());
            } else {
                errorTextView.setText(R.string.na);
            }
        }

        return view;
    }
}
