/*
 * Request body that pairs an access token with a call id; the annotations give the JSON keys Gson
 * writes, and the numeric id is sent as a string.
 */
package com.eltaria.recorder.android9.dialer.download_service.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class AccessCallBody {

    @SerializedName("access_token")
    private final String accessToken;

    @SerializedName("callId")
    private final String callId;

    public AccessCallBody(String accessToken, long callId) {
        this.accessToken = accessToken;
        // Stored as text, so an id of 42 serializes as "42".
        this.callId = String.valueOf(callId);
    }

    @NotNull
    @Override
    public String toString() {
        return "RecBody{" +
                "access_token='" + accessToken + '\'' +
                ", callId='" + callId + '\'' +
                '}';
    }
}
