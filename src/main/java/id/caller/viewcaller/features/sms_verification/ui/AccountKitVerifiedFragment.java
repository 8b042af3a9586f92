/*
 * Shows the signed-in Account Kit account and lets the user log out. onCreateView keeps the host
 * activity and sets up the log-out button. Each onResume asks Account Kit for the current account,
 * fills the id, phone and email views and enables the call button. All these views are found with
 * activity.findViewById, so they are looked up in the activity's whole view tree, and the activity
 * field must already be set by onCreateView.
 */
package id.caller.viewcaller.features.sms_verification.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.PhoneNumber;

import presentation.account.SkipPresenter;
import presentation.account.view.SkipView;

public class AccountKitVerifiedFragment extends MvpAppCompatFragment implements SkipView, View.OnClickListener {

    /**
     * Set on each onCreateView call. The fragment lifecycle runs onCreateView before onResume, and
     * the account callback and the button helpers depend on that order.
     */
    private Activity activity;

    /**
     * Filled by the Moxy binder class, which gets the instance through providePresenter().
     */
    @InjectPresenter
    SkipPresenter presenter;

    private void disableCallButton() {
        // findViewById returns null when no call_button is in the activity's view tree, and
        // setEnabled then throws NullPointerException.
        activity.findViewById(R.id.call_button).setEnabled(false);
    }
    private void enableCallButton() {
        Button view = activity.findViewById(R.id.call_button);
        view.setEnabled(true);
        // the call button has no action attached yet
        view.setOnClickListener(v -> {
        });
    }

    @ProvidePresenter
    public SkipPresenter providePresenter() {
        return AndroidApplication.getAppComponent().provideSkipPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every onResume call and writes the results straight into activity views. Errors
        // are ignored, so the old text stays and the call button is left as it was.
        AccountKit.getCurrentAccount(
                new AccountKitCallback<Account>() {
                    @Override
                    public void onSuccess(final Account account) {
                        // Get Account Kit ID
                        String accountKitId = account.getId();
                        TextView textView = activity.findViewById(R.id.user_id);
                        textView.setText(accountKitId);

                        PhoneNumber phoneNumber = account.getPhoneNumber();
                        String phoneText;
                        // An account without a phone number shows "not set" instead of keeping the
                        // previous text.
                        if (phoneNumber != null) {
                            phoneText = phoneNumber.toString();
                        } else {
                            phoneText = "not set";
                        }
                        textView = activity.findViewById(R.id.user_phone);
                        textView.setText(phoneText);

                        // Get email
                        String email = account.getEmail();
                        // A null email and an empty email both end in "not set".
                        if (email != null && !email.isEmpty()) {
                            textView = activity.findViewById(R.id.user_email);
                            textView.setText(email);
                        } else {
                            textView = activity.findViewById(R.id.user_email);
                            textView.setText("not set");
                        }
                        // The call button is enabled only after the account has been read
                        // successfully.
                        enableCallButton();
                    }

                    @Override
                    public void onError(AccountKitError error) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        activity = getActivity();

        View view = inflater.inflate(R.layout.fmt_account_kit_verified, container, false);

        Button logOutButton = view.findViewById(R.id.log_out_button);
        // Log-out runs in this order: end the Account Kit session, disable the call button, show a
        // toast, then ask the presenter to go back.
        logOutButton.setOnClickListener(v -> {
            AccountKit.logOut();
            disableCallButton();
            Toast.makeText(activity, "You logged out", Toast.LENGTH_SHORT).show();
            presenter.goBack();
        });
        return view;
    }
}
