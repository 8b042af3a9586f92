/*
 * Immutable value pairing a phone number with its country code, region and libphonenumber number
 * type, all set once in the constructor.
 */
package app.data.model;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class PhoneInfo {

    public final String number;
    public final String countryCode;
    public final String region;
    public final PhoneNumberUtil.PhoneNumberType type;

    public PhoneInfo(String number, String countryCode, String region, PhoneNumberUtil.PhoneNumberType type) {
        this.number = number;
        this.countryCode = countryCode;
        this.region = region;
        this.type = type;
    }
}
