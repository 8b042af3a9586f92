/*
 * Stand-in for Facebook AccountKit's ui.AccountKitActivity (retired phone sign-in service): a
 * plain screen with a phone number field. Sending it signs that number in (AccountKit keeps the
 * account and a new access token for it) and returns RESULT_OK; going back returns a cancelled
 * result. Nothing is sent anywhere and no SMS code is checked.
 */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.PhoneNumber;

import java.util.UUID;

public class AccountKitActivity extends Activity {

    public static final String ACCOUNT_KIT_ACTIVITY_CONFIGURATION = "AccountKitActivity.configuration";
    public static final String EXTRA_CANCELLED = "AccountKitActivity.cancelled";
    public static final String EXTRA_ACCOUNT_ID = "AccountKitActivity.accountId";
    public static final String EXTRA_TOKEN = "AccountKitActivity.token";

    public enum ResponseType {
        CODE,
        TOKEN
    }

    private EditText phoneField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_CANCELLED, true));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        phoneField = new EditText(this);
        phoneField.setHint("Phone number");
        phoneField.setInputType(InputType.TYPE_CLASS_PHONE);
        Button sendButton = new Button(this);
        sendButton.setText(android.R.string.ok);
        sendButton.setOnClickListener(v -> logIn(phoneField.getText().toString()));
        layout.addView(phoneField);
        layout.addView(sendButton);
        setContentView(layout);
    }

    /**
     * Signs the number in; an empty number keeps the screen open.
     */
    void logIn(String typedNumber) {
        String number = PhoneNumberUtils.normalizeNumber(typedNumber);
        if (TextUtils.isEmpty(number)) {
            phoneField.setError("Phone number");
            return;
        }
        String accountId = number.replace("+", "");
        AccessToken accessToken = new AccessToken(accountId, UUID.randomUUID().toString());
        AccountKit.logIn(new Account(accountId, new PhoneNumber(number)), accessToken);

        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_CANCELLED, false)
                .putExtra(EXTRA_ACCOUNT_ID, accessToken.getAccountId())
                .putExtra(EXTRA_TOKEN, accessToken.getToken()));
        finish();
    }
}
