/*
 * Read-only model of a service phone entry deserialized from JSON, exposing country code, name,
 * prefix and phone through getters. serviceId is set only by deserialization and appears only in
 * toString.
 */
package com.eltaria.recorder.android9.dialer.download_service.model;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public class ServiceNumber {

    /**
     * Gson matches the key exactly as written in the annotation, so the Java field name can change
     * without affecting parsing.
     */
    @SerializedName("serviseId")
    private int serviceId;

    @SerializedName("countryCode")
    private String countryCode;

    @SerializedName("fullName")
    private String fullName;

    @SerializedName("prefix")
    private String prefix;

    @SerializedName("phone")
    private String phone;

    public String getCountryCode() {
        return countryCode;
    }

    public String getFullName() {
        return fullName;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrefix() {
        return prefix;
    }

    @NotNull
    @Override
    public String toString() {
        return "ServiceNumber\n" +
                "serviceId='" + serviceId + '\'' +
                "\ncountryCode='" + countryCode + '\'' +
                "\nfullName='" + fullName + '\'' +
                "\nprefix='" + prefix + '\'' +
                "\nphone='" + phone + '\'' +
                "\n";
    }

}
