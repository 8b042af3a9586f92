/*
 * Stand-in for Facebook AccountKit's AccessToken (com.facebook:account-kit-sdk; the sign-in
 * service behind it is retired). The token the stand-in login hands out for a phone number.
 */
package com.facebook.accountkit;

public class AccessToken {
    private final String accountId;
    private final String token;

    public AccessToken(String accountId, String token) {
        this.accountId = accountId;
        this.token = token;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "AccessToken{accountId=" + accountId + ", token=" + token + "}";
    }
}
