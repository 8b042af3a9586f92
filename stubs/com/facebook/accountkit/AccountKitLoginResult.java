/*
 * Stand-in for Facebook AccountKit's AccountKitLoginResult (retired sign-in service): what the
 * stand-in login activity returned, either cancelled or an access token.
 */
package com.facebook.accountkit;

public class AccountKitLoginResult {
    private final AccessToken accessToken;
    private final boolean cancelled;

    public AccountKitLoginResult(AccessToken accessToken, boolean cancelled) {
        this.accessToken = accessToken;
        this.cancelled = cancelled;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    /**
     * The stand-in login fails only by being cancelled, so there is never an error.
     */
    public AccountKitError getError() {
        return null;
    }

    public long getTokenRefreshIntervalInSeconds() {
        return 0L;
    }

    public boolean wasCancelled() {
        return cancelled;
    }
}
