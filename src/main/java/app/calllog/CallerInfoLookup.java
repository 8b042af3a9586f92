/*
 * Turns a raw phone number into display details with libphonenumber, and reads the call log.
 * lookupCaller calls parseNumber, which prefixes the SIM region's calling code and parses the
 * number. It then takes the geocoder location, national format, country name and number type from
 * the parsed number. lastCallDate asks the call log provider for the newest entry whose number
 * matches exactly. Errors inside the try blocks are logged through Timber, and the methods return
 * empty strings or null instead of throwing.
 */
package app.calllog;

import timber.log.Timber;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.data.model.PhoneInfo;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.geocoding.PhoneNumberOfflineGeocoder;

import id.caller.viewcaller.features.id.CountryCallingCodes;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CallerInfoLookup {

    public static PhoneInfo lookupCaller(Context context, String inputNumber) {
        // The compare is exact and case-sensitive; a match skips parsing and returns empty
        // location and country with UNKNOWN type.
        if (inputNumber.equals("Private number")) {
            return new PhoneInfo("", "", "Private number", PhoneNumberUtil.PhoneNumberType.UNKNOWN);
        }
        String countryName = "";
        String location = "";
        String number = inputNumber;
        // type stays null when parsing fails or yields null, so PhoneInfo can be built with a null
        // type.
        PhoneNumberUtil.PhoneNumberType type = null;

        try {
            Phonenumber.PhoneNumber phoneNumber = parseNumber(context, inputNumber);
            // This runs before the null check below; any exception from here on is caught and
            // logged, and the defaults set above are returned.
            location = PhoneNumberOfflineGeocoder.getInstance().getDescriptionForNumber(phoneNumber, Locale.getDefault());
            if (phoneNumber != null) {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                String natinalNumber = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
                if (!TextUtils.isEmpty(natinalNumber)) {
                    number = natinalNumber;
                }
                String country = phoneUtil.getRegionCodeForNumber(phoneNumber);
                // A Locale with an empty language and only a region names that region in the
                // default locale; for example, region "DE" gives "Germany" under an English
                // default.
                Locale loc = new Locale("", country);
                countryName = loc.getDisplayCountry();

                type = phoneUtil.getNumberType(phoneNumber);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return new PhoneInfo(location, countryName, number, type);
    }

    @SuppressLint("MissingPermission")
    public static String lastCallDate(Context context, String phoneNumber) {
        Cursor cursor = null;
        String date = "";
        try {
            // LIMIT_PARAM_KEY set to 1 asks the provider for a single row; with DATE DESC
            // ordering, that row is the most recent call.
            Uri callLogQuery = android.provider.CallLog.Calls.CONTENT_URI.buildUpon()
                    .appendQueryParameter(android.provider.CallLog.Calls.LIMIT_PARAM_KEY, String.valueOf(1))
                    .build();
            // The null projection returns all columns; the selection is an exact string match on
            // NUMBER, so the same number stored in another format is not found.
            cursor = context.getContentResolver().query(
                    callLogQuery,
                    null,
                    android.provider.CallLog.Calls.NUMBER + "=?",
                    new String[]{phoneNumber},
                    android.provider.CallLog.Calls.DATE + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                long dateInMillis = cursor.getLong(cursor.getColumnIndex(android.provider.CallLog.Calls.DATE));
                // Uses English month names and a 24-hour clock in the default time zone; for
                // example, a call at 14:05 on 3 March gives "Mar 3 14:05".
                SimpleDateFormat form = new SimpleDateFormat("MMM d HH:mm", new Locale("en"));
                date = form.format(new Date(dateInMillis));
            }
        } catch (Exception e) {
            Timber.e(e);
        } finally {
            // Closing in finally releases the cursor on both the normal and the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        // An empty string means there was no matching call or the query failed.
        return date;
    }

    public static Phonenumber.PhoneNumber parseNumber(
            Context context,
            String phoneNumber) {

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        // countryCode is the upper-cased SIM ISO region, or null if simCountry failed.
        String countryCode = simCountry(context);
        String simplified = CountryCallingCodes.forRegion(countryCode);

        Phonenumber.PhoneNumber numberProto = null;

        // remove leading zero
        String strip = phoneNumber;
        // Only one leading zero is dropped: "0301234567" becomes "301234567", while "0049..."
        // keeps its second zero.
        if (phoneNumber.startsWith("0")) {
            strip = phoneNumber.substring(1);
        }

        // number keeps the zero-stripped form without a prefix for the fallback parse.
        String number = strip;
        String phone = strip;
        // prefix "+" and the SIM country's calling code if there is no plus sign
        boolean hasPlus = strip.startsWith("+");
        if (!hasPlus) {
            // For example, if simplified is "49", "0301234567" becomes "+49301234567".
            strip = "+" + simplified + phone;
        }
        try {
            // A leading "+" lets parse read the country from the digits; the region argument only
            // acts as a default.
            numberProto = phoneUtil.parse(strip, countryCode);
        } catch (Exception e) {
            Timber.e("numberToParse %s, countryCode  %s", strip, countryCode);
            Timber.e(e);
            // next try number
            try {
                // The fallback parses the unprefixed digits against the SIM region; if it also
                // fails, the method returns null.
                numberProto = phoneUtil.parse(number, countryCode);
            } catch (NumberParseException e1) {
                Timber.e(e1, "NumberParseException number %s, countryCode  %s", number, countryCode);
            }
        }
        return numberProto;
    }

    public static String simCountry(Context context) {
        String simCountry = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // Any exception, such as a missing service, leaves the result null; otherwise the ISO
            // code is upper-cased, as "us" to "US".
            simCountry = manager.getSimCountryIso()
                    .toUpperCase();
        } catch (Exception e) {
            Timber.e(e);
        }

        return simCountry;
    }

}
