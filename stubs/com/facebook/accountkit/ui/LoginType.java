/*
 * Stand-in for Facebook AccountKit's ui.LoginType (retired sign-in service).
 */
package com.facebook.accountkit.ui;

public enum LoginType {
    EMAIL,
    PHONE
}
