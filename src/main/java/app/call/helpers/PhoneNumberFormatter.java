/*
 * Formats phone numbers with libphonenumber. The instance methods parse through
 * CallerInfoLookup.parseNumber with the stored Context, while formatE164 parses with the country
 * code carried by a ServiceNumber. formatNational and formatE164 fall back to the input or an
 * empty string rather than throw on a parse failure.
 */
package app.call.helpers;

import android.content.Context;
import android.text.TextUtils;

import com.eltaria.recorder.android9.dialer.download_service.model.ServiceNumber;
import com.crashlytics.android.Crashlytics;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import app.calllog.CallerInfoLookup;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class PhoneNumberFormatter {

  private final Context context;

  @Inject
  public PhoneNumberFormatter(Context context) {
    this.context = context;
  }

  /**
   * Returns getNationalNumber() as text when parsing succeeds and getNationalNumber() is nonzero;
   * otherwise returns the input unchanged.
   */
  public String stripCountryCode(String number) {
    // Example: a parsed number whose national number is 5551234 returns "5551234"; the national
    // number is held as a long, so no leading zero appears in the text.
    Phonenumber.PhoneNumber phoneNumber = CallerInfoLookup.parseNumber(context, number);
    return phoneNumber != null && (phoneNumber.getNationalNumber() != 0) ?
      String.valueOf(phoneNumber.getNationalNumber()) :
      number;
  }

  public String formatNational(String number) {
    try {
      Phonenumber.PhoneNumber phoneNumber = CallerInfoLookup.parseNumber(context, number);
      String nationalNumber = PhoneNumberUtil.getInstance()
        .format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);
      // An empty formatted result also falls back to the raw input.
      return !TextUtils.isEmpty(nationalNumber) ? nationalNumber : number;
    } catch (Exception e) {
      Timber.tag("Log getNumberWithoutCountryCode")
        .e(e);
      Timber.e(e);
      Crashlytics.logException(e);
      return number;
    }
  }

  /**
   * Returns "" when parsing fails, so callers must check for empty. The isValidNumber() result is
   * only logged and never affects what is returned.
   */
  public static String formatE164(ServiceNumber serviceNumber) {
    PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
    String formattedPhone;
    try {
      // getCountryCode() is passed as the default region, used for numbers written without a
      // leading +.
      Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(serviceNumber.getPhone(), serviceNumber.getCountryCode());
      formattedPhone = phoneUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
      boolean isValid = phoneUtil.isValidNumber(phoneNumber);
      Timber.e("formatted %s", formattedPhone);
      Timber.e("isValid %s", isValid);
    } catch (NumberParseException e) {
      Timber.e(e);
      return "";
    }
    return formattedPhone;
  }
}
