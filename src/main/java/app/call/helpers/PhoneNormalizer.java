package app.call.helpers;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

/**
 * Phone numbers reduced to their dialable digits, so differently formatted numbers compare equal.
 */
public class PhoneNormalizer {

    /**
     * Keeps the digits (and a leading '+'), so "+1 (555) 010-99" gives "+155501099"; null gives "".
     */
    public static String normalize(String number) {
        return PhoneNumberUtils.normalizeNumber(number);
    }

    public static boolean isEmpty(String number) {
        return TextUtils.isEmpty(normalize(number));
    }

    /**
     * True when the normalised text contains the normalised, non-empty query.
     */
    public static boolean matches(String text, String query) {
        String number = normalize(query);
        return !TextUtils.isEmpty(number) && normalize(text).contains(number);
    }
}
