package com.eltaria.recorder.android9.call.model;

/**
 * The call states the call screen and the notification tell apart.
 */
public enum CallState {
    ACTIVE,
    CONNECTING,
    DIALING,
    HOLDING,
    RINGING,
    DISCONNECTING,
    DISCONNECTED,
    UNKNOWN
}
