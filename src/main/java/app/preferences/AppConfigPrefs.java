/*
 * Typed accessors over PrefsStorage for app settings: three int values (display order, sort order,
 * startup screen) and three strings (phone verification, service number, access token), each under
 * its own fixed key. A key that was never written reads as the storage default, 0 for ints and an
 * empty string for strings. getStartupScreenOption reads the same key as getStartupScreen and
 * converts it.
 */
package app.preferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppConfigPrefs {

    private final PrefsStorage prefs;

    @Inject
    public AppConfigPrefs(PrefsStorage prefs)  {
        this.prefs = prefs;
    }

    public int getDisplayOrder() {
        return prefs.getInt("display_order");
    }

    public void setDisplayOrder(int displayStorageType) {
        prefs.putInt("display_order", displayStorageType);
    }

    public String getPhoneVerification() {
        return prefs.getString("phone_verification");
    }

    public void setPhoneVerification(String phoneVerification) {
        prefs.putString("phone_verification", phoneVerification);
    }

    public String getServiceNumber() {
        return prefs.getString("service_number");
    }

    public void setServiceNumber(String serviceNumber) {
        this.prefs.putString("service_number", serviceNumber);
    }

    public int getSortOrder() {
        return prefs.getInt("sort_order");
    }

    public void setSortOrder(int sortingTypePref) {
        prefs.putInt("sort_order", sortingTypePref);
    }

    public int getStartupScreen() {
        return prefs.getInt("startup_screen");
    }

     /**
      * Maps the stored value to an option: 0 becomes 1, 2 and 3 stay as they are, and any other
      * value, including 1 or a negative number, becomes 0. Example: with nothing stored, getInt
      * returns 0, so the result is 1.
      */
     public int getStartupScreenOption() {
        switch (getStartupScreen()) {
            case 0:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    public void setStartupScreen(int screenPref) {
        prefs.putInt("startup_screen", screenPref);
    }

    public void setAccessToken(String accessToken) {
        prefs.putString("access_token", accessToken);
    }

    public String getAccessToken() {
        return prefs.getString("access_token");
    }
}
