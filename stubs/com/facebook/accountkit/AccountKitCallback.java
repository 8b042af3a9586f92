/*
 * Stand-in for Facebook AccountKit's AccountKitCallback (retired sign-in service).
 */
package com.facebook.accountkit;

public interface AccountKitCallback<RESULT> {
    void onSuccess(RESULT result);

    void onError(AccountKitError error);
}
