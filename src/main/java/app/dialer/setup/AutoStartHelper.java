/*
 * Finds a vendor settings screen where the user can let the app start automatically, and tells
 * callers whether the device's manufacturer is one that needs this. findAutoStartIntent builds a
 * fixed, ordered list of explicit component intents, asks the package manager which ones resolve,
 * and returns the first match or null. isOemDevice and isManufacturer compare Build.MANUFACTURER
 * without regard to case, and they do not depend on which intents resolve. The only state is the
 * injected Context, which is used for package-manager queries.
 */
package app.dialer.setup;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AutoStartHelper {


    /**
     * Manufacturer names checked by isOemDevice. Matching ignores case, so any capitalization of
     * an entry counts as a match.
     */
    private static final String[] oemManufacturers = {
            "xiaomi",
            "oppo",
            "vivo",
            "oneplus",
            "honor",
            "lenovo",
    };

    static {
        String[] oemTablet = {
                "lenovo",
                "huawei",
                "nokia",
                "motorola",
                "sony",
                "google"
        };
        String[] pixel = {
                "nexus",
                "pixel"
        };
    }

    private final Context context;

    @Inject
    public AutoStartHelper(Context context) {
        this.context = context;
    }

    /**
     * Compares the argument with Build.MANUFACTURER without regard to case. A null argument gives
     * false rather than an exception, because equalsIgnoreCase returns false for null.
     */
    public boolean isManufacturer(String manufacturer) {
        return Build.MANUFACTURER.equalsIgnoreCase(manufacturer);
    }

    /**
     * Answers from the manufacturer name alone, so it returns true even when no intent from
     * buildAutoStartIntents resolves on this device.
     */
    public boolean isOemDevice() {
        String manufacturer = Build.MANUFACTURER;
        for (String m : oemManufacturers) {
            if (manufacturer.equalsIgnoreCase(m)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks the candidates in list order and returns the first one that an installed activity can
     * handle, so an earlier entry wins when several resolve. Null means none resolved and the
     * caller has no screen to open.
     */
    @Nullable
    public Intent findAutoStartIntent() {
        List<Intent> autoStartIntents = buildAutoStartIntents();
        for (Intent i : autoStartIntents) {
            if (isResolvable(i)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Builds the candidates in a fixed order, and that order decides which one findAutoStartIntent
     * picks. Several packages appear twice with different activity paths so that whichever variant
     * is installed is found. A new list is built on each call.
     */
    @NonNull
    private List<Intent> buildAutoStartIntents() {
        List<Intent> intents = new ArrayList<>();

        intents.add(createComponentIntent(
                "com.miui.securitycenter",
                "com.miui.permcenter.autostart.AutoStartManagementActivity"));

        intents.add(createComponentIntent(
                "com.letv.android.letvsafe",
                "com.letv.android.letvsafe.AutobootManageActivity"));


        intents.add(createComponentIntent(
                "com.huawei.systemmanager",
                "com.huawei.systemmanager.optimize.process.ProtectActivity"));

        intents.add(createComponentIntent(
                "com.coloros.safe",
                "com.coloros.safe.permission.startup.StartupAppListActivity"));

        intents.add(createComponentIntent(
                "com.coloros.safe",
                "com.coloros.safe.permission.startupapp.StartupAppListActivity"));

        intents.add(createComponentIntent(
                "com.coloros.safecenter",
                "com.coloros.safecenter.permission.startup.StartupAppListActivity"));

        intents.add(createComponentIntent(
                "com.coloros.safecenter",
                "com.coloros.safecenter.startupapp.StartupAppListActivity"));

        intents.add(createComponentIntent(
                "com.oppo.safe",
                "com.oppo.safe.permission.startup.StartupAppListActivity"));

        intents.add(createComponentIntent(
                "com.iqoo.secure",
                "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));

        intents.add(createComponentIntent(
                "com.oneplus.security",
                "com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"));

        intents.add(createComponentIntent(
                "com.iqoo.secure",
                "com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"));

        intents.add(createComponentIntent(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));

        // This candidate also carries a data URI, so it resolves only if the activity's intent
        // filter matches that URI as well as the component.
        Intent intent = createComponentIntent(
                "com.asus.mobilemanager",
                "com.asus.mobilemanager.entry.FunctionActivity");
        intent.setData(Uri.parse("mobilemanager://function/entry/AutoStart"));


        intents.add(intent);

        return intents;
    }

    /**
     * Queries with MATCH_DEFAULT_ONLY. An empty result means no activity matched, so the candidate
     * is skipped.
     */
    private boolean isResolvable(Intent i) {
        final PackageManager pm = context.getPackageManager();
        return pm.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    @NonNull
    private Intent createComponentIntent(String component, String activity) {
        final Intent intent = new Intent();
        intent.setComponent(new ComponentName(component, activity));
        return intent;
    }

}
