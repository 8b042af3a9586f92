/*
 * Shows an Account Kit error: newInstance puts the error into the argument bundle, and
 * onCreateView reads it back and writes its toString() text into the error view, or the
 * R.string.na text when there is no error.
 */
package id.caller.viewcaller.features.sms_verification.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.eltaria.recorder.android9.R;
import com.facebook.accountkit.AccountKitError;

public class AccountKitErrorFragment extends MvpAppCompatFragment implements View.OnClickListener {

    /**
     * Read again from the arguments on each onCreateView call, and null when the fragment has no
     * arguments or nothing is stored under the key.
     */
    private AccountKitError accountKitError;

    private void readErrorFromArguments() {
        Bundle arguments = getArguments();

        // A fragment made with the plain constructor instead of newInstance has no arguments, and
        // the screen then shows the R.string.na text.
        if (arguments != null) {
            accountKitError =
                    arguments.getParcelable("HELLO_TOKEN_ERROR_EXTRA");
        } else {
            accountKitError = null;
        }
    }

    public static AccountKitErrorFragment newInstance(
            AccountKitError error) {

        AccountKitErrorFragment fragment = new AccountKitErrorFragment();
        Bundle args = new Bundle();
        // This key has to match the one readErrorFromArguments reads, or the error is not found
        // and R.string.na is shown instead.
        args.putParcelable("HELLO_TOKEN_ERROR_EXTRA", error);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fmt_account_kit_error, container, false);

        readErrorFromArguments();

        TextView errorTextView = (TextView) view.findViewById(R.id.error);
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
