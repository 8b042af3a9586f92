/*
 * Stand-in for Facebook AccountKit's PhoneNumber (retired sign-in service): the number typed at
 * the stand-in login.
 */
package com.facebook.accountkit;

public class PhoneNumber {
    private final String number;

    public PhoneNumber(String number) {
        this.number = number;
    }

    @Override
    public String toString() {
        return number;
    }
}
