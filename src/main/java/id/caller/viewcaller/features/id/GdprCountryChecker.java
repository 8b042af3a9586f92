/*
 * Decides whether caller-id lookups are suppressed for the device's country. The country is taken
 * from the SIM and, when that is empty, from the network, upper-cased with Locale.US. It is then
 * matched exactly against a static list. CallerIdRepository.lookupNumbers calls this before doing
 * any work and returns an empty map when it answers true. Every failure to read the country yields
 * null, which is never treated as protected.
 */
package id.caller.viewcaller.features.id;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import timber.log.Timber;

public class GdprCountryChecker {

    /**
     * Filled once in the static block and matched with List.contains, so entries must equal the
     * upper-case codes exactly.
     */
    private static List<String> protectedCountries = new ArrayList<>();

    static {
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("EE");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
        protectedCountries.add("");
    }

    private static String getNetworkCountry(Context context) {
        String networkCountry = null;
        // Any exception from the telephony service is swallowed and null is returned.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && telephonyManager.getNetworkCountryIso() != null) {
                networkCountry = telephonyManager.getNetworkCountryIso().toUpperCase(Locale.US);
            }
        } catch (Exception ignored) {
        }

        Timber.i("GDPR/ country network code %s", networkCountry);

        return networkCountry;
    }

    private static String getSimCountry(Context context) {
        String simCountry = null;

        // Same handling as the network lookup: errors are swallowed and null is returned.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null && telephonyManager.getSimCountryIso() != null) {
                simCountry = telephonyManager.getSimCountryIso().toUpperCase(Locale.US);
            }
        } catch (Exception e) {
        }

        Timber.i("GDPR/ country sim code %s", simCountry);

        return simCountry;
    }

    private static String getCountryCode(Context context) {
        String country = getSimCountry(context);
        // The network country is read only when the SIM country is null or empty.
        if (TextUtils.isEmpty(country))
            country = getNetworkCountry(context);
        return country;
    }

    public static boolean isGdprProtected(Context context) {
        String countryCode = getCountryCode(context);
        // A null or empty code is never protected, whatever the list holds.
        Boolean isProtected = !TextUtils.isEmpty(countryCode) && protectedCountries.contains(countryCode);
        Timber.i("GDPR/ country protected %s", isProtected);
        return isProtected;
    }

}
