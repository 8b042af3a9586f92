package id.caller.viewcaller.features.id;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Calling codes of the countries, by ISO region code.
 */
public final class CountryCallingCodes {

    private CountryCallingCodes() {
    }

    /**
     * Returns the calling code digits of the region, e.g. "44" for "GB", or "0" for an unknown
     * region.
     */
    public static String forRegion(String iso) {
        return String.valueOf(PhoneNumberUtil.getInstance().getCountryCodeForRegion(iso));
    }
}
