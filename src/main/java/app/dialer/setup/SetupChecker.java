/*
 * Reports which setup steps the app still needs before it can work as a dialer: default-dialer
 * role, runtime permissions, overlay drawing, battery-optimization exemption, auto-start and a
 * stored phone verification. Each check queries the system or preferences when called and keeps no
 * state between calls. needsSetup combines the default-dialer, app-permission, overlay and
 * verification checks. The auto-start, battery, OEM and extra-permission checks are separate
 * queries for callers to use on their own.
 */
package app.dialer.setup;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.TextUtils;

import app.preferences.AppConfigPrefs;
import app.call.helpers.PermissionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

import lib.common.android.permissions.PermissionNames;

@Singleton
public class SetupChecker {

    /**
     * Base permission list behind needsAppPermissions. getRequiredPermissions copies it before
     * adding anything, so this array itself is not changed.
     */
    public static final String[] dangerousPermissions = new String[]{
            android.Manifest.permission.READ_CONTACTS,
            android.Manifest.permission.WRITE_CONTACTS,
            android.Manifest.permission.PROCESS_OUTGOING_CALLS,
            android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.WRITE_CALL_LOG,
            android.Manifest.permission.READ_CALL_LOG,
            android.Manifest.permission.CALL_PHONE,
            android.Manifest.permission.WAKE_LOCK,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.RECORD_AUDIO,
            android.Manifest.permission.MODIFY_AUDIO_SETTINGS
    };
    public static final String[] oemPermissions = new String[] {
            "oppo.permission.OPPO_COMPONENT_SAFE"
    };

    /**
     * On API 28 or later, the result is the eleven base permissions plus FOREGROUND_SERVICE,
     * twelve in all. Below API 28 it is just the eleven.
     */
    public static String[] getRequiredPermissions() {
        List<String> requiredPermissions = new ArrayList<>(
                Arrays.asList(dangerousPermissions)
        );
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            requiredPermissions.add(android.Manifest.permission.FOREGROUND_SERVICE);
        }
        return requiredPermissions.toArray(new String[0]);
    }

    private final Context context;
    private final AutoStartHelper autoStartHelper;
    private final AppConfigPrefs phoneVerification;

    @Inject
    public SetupChecker(Context context, AutoStartHelper autoStartHelper, AppConfigPrefs phoneVerification) {
        this.context = context;
        this.phoneVerification = phoneVerification;
        this.autoStartHelper = autoStartHelper;
    }

    // check if app is default dialer
    public boolean isDefaultDialer() {
        // A missing telecom service counts as not default. Otherwise, the app's package name is
        // compared with the current default dialer package.
        TelecomManager tm = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        boolean isDefaultDialer = (tm != null && context.getPackageName().equals(tm.getDefaultDialerPackage()));
        Timber.e("checkIfIsDefaultDialer %s", isDefaultDialer);
        return isDefaultDialer;
    }

    public boolean needsAppPermissions() {
       // Negates PermissionUtils.hasPermissions over the list from getRequiredPermissions, so the
       // set of permissions checked depends on the API level.
       return !PermissionUtils.hasPermissions(context, getRequiredPermissions());
    }

    public boolean needsAutoStartPermission() {
        // Based only on the manufacturer list in AutoStartHelper. It does not check whether an
        // auto-start screen exists or whether the user has already allowed auto-start.
        boolean needPermission = autoStartHelper.isOemDevice();
        Timber.e("needRequestAutostartPermission %s", needPermission);
        return needPermission;
    }
    public boolean needsBatteryOptimization() {
        boolean needRequestBatteryOptimization = false;
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing power service gives false, so this step is reported as not needed.
        if(powerManager != null
                && !powerManager.isIgnoringBatteryOptimizations(context.getPackageName()) ) {
            needRequestBatteryOptimization = true;
        }
        Timber.e("needRequestBatteryOptimization %s", needRequestBatteryOptimization);
        return needRequestBatteryOptimization;
    }
    public boolean needsOverlayPermission() {
        return !Settings.canDrawOverlays(context);
    }

    public boolean needsOemPermission() {
        return !PermissionUtils.hasPermissions(context, oemPermissions);
    }

    public boolean needsExtraPermission() {
        return !PermissionUtils.hasPermissions(context, PermissionNames.Extra.ALL);
    }

    public boolean needsSetup() {
        // All four checks run before they are combined, so each one is logged even when an earlier
        // one already makes the result true.
        boolean isNotDefaultDialer = !isDefaultDialer();
        boolean isRequestedAppPermissions = needsAppPermissions();
        boolean isRequestedDraw = needsOverlayPermission();
        boolean isToVerifiedNumber = needsPhoneVerification();
        Timber.e("checkIfIsDefaultDialer app is not default dialer %s", isNotDefaultDialer);
        Timber.e("needRequestAppPermissions %s", isRequestedAppPermissions);
        Timber.e("needRequestDraw %s", isRequestedDraw);
        Timber.e("needToVerifiedNumber %s", isToVerifiedNumber);
        return isNotDefaultDialer || isRequestedAppPermissions || isRequestedDraw || isToVerifiedNumber;
    }

    public boolean needsPhoneVerification() {
        String verificationNumber = phoneVerification.getPhoneVerification();
        // Null and empty both count as unverified, because TextUtils.isEmpty treats them the same
        // way.
        boolean isToVerifiedNumber = TextUtils.isEmpty(verificationNumber);
        Timber.e("getPhoneVerification isEmpty? %s -'%s'", isToVerifiedNumber, verificationNumber);
        return isToVerifiedNumber;
    }

}
