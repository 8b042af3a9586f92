/*
 * Stand-in for Facebook AccountKit's AccountKit entry point (com.facebook:account-kit-sdk; the
 * phone sign-in service behind it was retired). The login is ui.AccountKitActivity, which signs in
 * the number typed there without any server; the signed-in account is kept here, in memory, until
 * logOut.
 */
package com.facebook.accountkit;

import android.content.Intent;

import com.facebook.accountkit.ui.AccountKitActivity;

public final class AccountKit {

    private static AccessToken currentAccessToken;
    private static Account currentAccount;

    private AccountKit() {
    }

    /**
     * Called by the stand-in login when a number was entered.
     */
    public static synchronized void logIn(Account account, AccessToken accessToken) {
        currentAccount = account;
        currentAccessToken = accessToken;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void getCurrentAccount(AccountKitCallback<Account> callback) {
        Account account;
        synchronized (AccountKit.class) {
            account = currentAccount;
        }
        if (account != null) {
            callback.onSuccess(account);
        } else {
            callback.onError(new AccountKitError(AccountKitError.Type.LOGIN_INVALIDATED,
                    "No account is logged in"));
        }
    }

    public static synchronized void logOut() {
        currentAccount = null;
        currentAccessToken = null;
    }

    /**
     * Reads the result the login activity set; null when there is none (no data).
     */
    public static AccountKitLoginResult loginResultWithIntent(Intent data) {
        if (data == null) {
            return null;
        }
        if (data.getBooleanExtra(AccountKitActivity.EXTRA_CANCELLED, true)) {
            return new AccountKitLoginResult(null, true);
        }
        return new AccountKitLoginResult(new AccessToken(
                data.getStringExtra(AccountKitActivity.EXTRA_ACCOUNT_ID),
                data.getStringExtra(AccountKitActivity.EXTRA_TOKEN)), false);
    }
}
