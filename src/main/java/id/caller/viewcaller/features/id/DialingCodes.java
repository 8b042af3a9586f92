package id.caller.viewcaller.features.id;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

public class DialingCodes {

    /**
     * Calling code digits of a country, e.g. "49" for "DE"; "0" when the country is unknown.
     */
    public static String forCountry(String countryIso) {
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryIso));
    }
}
