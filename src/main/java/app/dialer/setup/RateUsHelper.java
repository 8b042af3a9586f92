/*
 * Shows a rate-the-app dialog and handles what the user does with it. showRateUs and
 * showRateUsIfSupported create a new RateUsDialog wired to a listener. The listener records the
 * chosen rating, and on feedback it opens an email chooser whose body ends with the rating,
 * Android version and device details. Sending feedback or pressing rate both clear the dialog's
 * shown flag and set the do-not-show-again preference, while a plain dismissal changes neither.
 * The dialog reference and the rating are replaced on each show.
 */
package app.dialer.setup;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.preferences.RateUsPrefs;

import tap.lib.rateus.dialog.RateUsDialog;
import tap.lib.rateus.listener.RateUsListener;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class RateUsHelper {

    /**
     * Passed as EXTRA_EMAIL, which takes an array of recipient addresses.
     */
    private static final String[] supportEmails = new String[]{"support@mail.example"};
    private final Context context;
    private final RateUsPrefs rateUsStore;
    private RateUsDialog rateUsDialog;
    private final boolean firstLaunch;
    /**
     * A value of -1 means no rating has been chosen since the dialog was last shown.
     * showRateUsDialog resets it and onRatingChanged sets it.
     */
    private volatile int rating = -1;

    @Inject
    public RateUsHelper(Context context, RateUsPrefs rateUsStore) {
        this.context = context;
        this.rateUsStore = rateUsStore;
        // Reads the stored flag and then clears it, so only the first helper constructed while the
        // flag is set sees true. Later constructions see false because the cleared flag is stored.
        this.firstLaunch = rateUsStore.isFirstRateus();
        if(firstLaunch) {
            rateUsStore.setFirstRateus(false);
        }
    }

    private RateUsDialog createRateUsDialog(final Activity activity) {
        RateUsDialog rateUsDialog = new RateUsDialog();
        rateUsDialog.setRateUsListener(new RateUsListener() {

            // A dismissal without a choice leaves both preferences untouched, so the dialog can be
            // shown again.
            @Override
            public void onDismissed() {

            }

            @Override
            public void onFeedback(String feedback) {

                // Feedback goes out through an email chooser started from this activity, and its
                // body includes whatever rating onRatingChanged last stored.
                sendFeedbackEmail(activity, feedback);

                // setting rate shown false
                RateUsDialog.setRateUsShown(context, false);

                // Marks the dialog as not to be shown again, which is the same end state that
                // onRateClicked reaches.
                onDialogDismissed();
            }

            @Override
            public void onRateClicked() {

                // setting rate shown false
                RateUsDialog.setRateUsShown(context, false);

                onDialogDismissed();
            }

            @Override
            public void onRatingChanged(int rating) {
                // Stores the reported value plus one. For example, a reported 3 is kept as 4, and
                // that is the number describeRating prints.
                RateUsHelper.this.rating = rating + 1;
            }
        });
        return rateUsDialog;
    }

    private void onDialogDismissed() {
        rateUsStore.setDontShowAgainRateUs();
    }

    private boolean isNotFragmentActivity(Activity context) {
        return !(context instanceof FragmentActivity);
    }

    /**
     * Requires a FragmentActivity, because showRateUsDialog casts the activity and any other
     * Activity type raises ClassCastException. It always returns true.
     */
    public boolean showRateUs(final Activity activity) {
        showRateUsDialog(activity, true);
        return true;
    }

    /**
     * For example, feedback "Hi" becomes "Hi", a blank line, "Rated: 4", "Android SDK: 29 (10)", a
     * device line and the application version, each on its own line. Any exception returns the
     * message unchanged.
     */
    private String appendDiagnostics(String msg) {
        try {
            StringBuilder buf = new StringBuilder();
            buf.append(msg);
            buf.append("\n\n");
            buf.append(describeRating());
            buf.append("\n");
            buf.append(describeAndroidVersion());
            buf.append("\n");
            buf.append(describeDevice());
            buf.append("\nApplication version: ").append("1.0.22");
            return buf.toString();
        } catch (Exception e) {
            return msg;
        }
    }

    private String describeRating() {
        try {
            return "Rated: "+rating;
        } catch(Exception e) {
            return "";
        }
    }

    /**
     * Returns false without showing anything when the activity is not a FragmentActivity, so the
     * cast in showRateUsDialog never fails here.
     */
    public boolean showRateUsIfSupported(final Activity activity) {
        if(isNotFragmentActivity(activity)) {
            return false;
        }
        showRateUsDialog(activity, true);
        return true;
    }

    /**
     * Both public callers pass true, so each call resets rating to -1 and replaces the stored
     * dialog with a new one before showing it.
     */
    private boolean showRateUsDialog(final Activity activity, boolean firstLaunch) {
        if(firstLaunch) {
            rating = -1;
            rateUsDialog = createRateUsDialog(activity);
            rateUsDialog.showRateUs(context, ((FragmentActivity) activity).getSupportFragmentManager(), activity.getPackageName());
            Timber.e("rateUsDialog show %s", rateUsDialog);
        }
        return firstLaunch;
    }

    /**
     * When the model already starts with the manufacturer name, only the capitalized model is
     * used. For example, manufacturer "acme" with model "acme X1" gives "Device: Acme X1", and
     * with model "X1" it also gives "Device: Acme X1". The prefix test is case-sensitive, so model
     * "Acme X1" gives "Device: Acme Acme X1".
     */
    private String describeDevice() {
        try {
            String manufacturer = Build.MANUFACTURER;
            String model = Build.MODEL;
            if (model.startsWith(manufacturer)) {
                return "Device: " + capitalize(model);
            } else {
                return "Device: " + capitalize(manufacturer) + " " + model;
            }
        } catch (Exception e) {
            return "";
        }
    }

    private void sendFeedbackEmail(Activity context, String feedback) {

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // Mail apps register mailto without a MIME type, so only the data is set.
        intent.setData(Uri.parse("mailto:"));

        intent.putExtra(Intent.EXTRA_EMAIL, supportEmails);
        intent.putExtra(Intent.EXTRA_SUBJECT,  getAppName(context) +" Feedback");
        // A null feedback becomes an empty message, so the body still carries the diagnostics.
        intent.putExtra(Intent.EXTRA_TEXT, appendDiagnostics(feedback != null ? feedback : ""));

        try {
            // If no activity can handle the chooser, a short toast is shown and the exception goes
            // no further.
            context.startActivity(Intent.createChooser(intent, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    private String describeAndroidVersion() {
        try {
            String release = Build.VERSION.RELEASE;
            return "Android SDK: " + Build.VERSION.SDK_INT + " (" + release + ")";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Changes only the first character. Null or empty input gives an empty string.
     */
    private String capitalize(String str) {
        if (str == null || str.length() == 0) {
            return "";
        }
        char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * Uses the label resource when labelRes is non-zero and the plain label otherwise. Any
     * failure, such as a null nonLocalizedLabel, gives an empty name, so the subject becomes just
     * " Feedback".
     */
    private String getAppName(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
        } catch (Exception e) {
            return "";
        }
    }

}
