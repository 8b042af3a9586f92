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

import com.arellomobile.mvp.e_2;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.facebook.accountkit.p;

import presentation.account.SkipPresenter;
import presentation.account.view.SkipView;

public class AccountKitVerifiedFragment extends e_2 implements SkipView, View.OnClickListener {

    /**
     * Set during view creation. The account callback and the button helpers look up views through
     * it, so they assume view creation has already run.
     */
    private Activity activity;

    @InjectPresenter
    SkipPresenter presenter;

    /**
     * The call button is looked up in the activity, not in this fragment's layout. If the activity
     * has no R.id.call_button, this throws NullPointerException.
     */
    private void disableCallButton() {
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
    public void o0() {
        super.o0();

        // Runs on every o0 call and writes the results straight into activity views. Errors are
        // ignored, so the old text stays and the call button is left as it was.
        com.facebook.accountkit.c_2.a(
                new com.facebook.accountkit.d_2<com.facebook.accountkit.b_2>() {
                    @Override
                    public void b(final com.facebook.accountkit.b_2 account) {
                        // Get Account Kit ID
                        String accountKitId = account.b();
                        TextView textView = activity.findViewById(R.id.user_id);
                        textView.setText(accountKitId);

                        // A missing phone number is shown as "not set".
                        p phoneNumber = account.A();
                        String phoneText;
                        if (phoneNumber != null) {
                            phoneText = phoneNumber.toString();
                        } else {
                            phoneText = "not set";
                        }
                        textView = activity.findViewById(R.id.user_phone);
                        textView.setText(phoneText);

                        // Get email
                        String email = account.a();
                        // A null email and an empty email are both shown as "not set".
                        if (email != null && !email.isEmpty()) {
                            textView = activity.findViewById(R.id.user_email);
                            textView.setText(email);
                        } else {
                            textView = activity.findViewById(R.id.user_email);
                            textView.setText("not set");
                        }
                        // The call button is enabled only after the account has loaded
                        // successfully.
                        enableCallButton();
                    }

                    @Override
                    public void a(com.facebook.accountkit.e_2 error) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public View a(@NonNull LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState) {
        activity = v();

        View view = inflater.inflate(R.layout.fmt_account_kit_verified, container, false);

        Button logOutButton = view.findViewById(R.id.log_out_button);
        // The call button is disabled before presenter.goBack(), so it is not left enabled after
        // logging out.
        logOutButton.setOnClickListener(v -> {
            com.facebook.accountkit.c_2.l();
            disableCallButton();
            Toast.makeText(activity, "You logged out", Toast.LENGTH_SHORT).show();
            presenter.goBack();
        });
        return view;
    }
}
