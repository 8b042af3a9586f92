/*
 * Hosts the in-call screen: it shows over the lock screen, turns the display on and places
 * CallFragment in the fragment container on first creation. Navigation commands go through a
 * Cicerone navigator that is attached only between onResumeFragments and onPause. Each start asks
 * for the required permissions, passing a callback that requests the default dialer role, and
 * takes a proximity wake lock that onDestroy releases. Back presses go to the current fragment
 * when it handles them.
 */
package com.eltaria.recorder.android9.dialer.presentation.view;

import android.app.KeyguardManager;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.telecom.TelecomManager;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.dialer.core.ActivityVisibilityTracker;
import com.eltaria.recorder.android9.dialer.di.DialerComponent;
import com.eltaria.recorder.android9.incall.view.BackPressListener;

import app.dialer.setup.SetupChecker;
import app.call.helpers.PermissionUtils;
import app.navigation.BaseFragmentNavigator;
import app.navigation.IndexScreen;
import app.navigation.NamedScreen;

import id.caller.viewcaller.di.qualifiers.Call;

import javax.inject.Inject;

public class CallActivity extends AppCompatActivity implements DialpadFragment.DialpadListener {

    @Call
    @Inject
    protected ru.terrakok.cicerone.NavigatorHolder callRouter;

    private PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    /**
     * Custom dispatch sends NamedScreen commands to backToRoot and IndexScreen commands to
     * showScreenByName with the string resource for the index; all other commands go to the base
     * navigator.
     */
    protected ru.terrakok.cicerone.Navigator fragmentNavigator =
            new BaseFragmentNavigator(getSupportFragmentManager(), R.id.container_fragment) {
                @Override
                public void dispatch(ru.terrakok.cicerone.commands.Command cmd) {
                    if (cmd instanceof NamedScreen) {
                        backToRoot((NamedScreen) cmd);
                    } else if (cmd instanceof IndexScreen) {
                        showScreenByName(getString(((IndexScreen) cmd).getIndex()));
                    } else {
                        super.dispatch(cmd);
                    }
                }

                @Override
                protected void showScreenByName(String screenName) {

                }

                @Override
                protected void finishApp() {
                    finish();
                    timber.log.Timber.d("breakpoint");
                }

                // Only the "call" key yields a fragment; any other key returns null.
                @Override
                protected Fragment createFragment(String screenName, Object attachObject) {
                    timber.log.Timber.d("breakpoint %s", screenName);
                    switch (screenName) {
                        case "call":
                            return CallFragment.newInstance();
                    }
                    return null;
                }

                // Adds no custom animations or shared elements to the transaction.
                @Override
                protected void performTransition(
                        ru.terrakok.cicerone.commands.Command cmd,
                        Fragment currentFragment,
                        Fragment nextFragment,
                        FragmentTransaction fragmentTransaction) {
                }
            };

    /**
     * Attaching the navigator here rather than in onResume means commands run only once fragments
     * are resumed; the holder keeps commands issued while detached until the next attach.
     */
    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        ActivityVisibilityTracker.onActivityShown();
        callRouter.setNavigator(fragmentNavigator);
    }

    @Override
    public void onBackPressed() {
        // Looks up the fragment in the root view; a BackPressListener consumes the press, and
        // otherwise the default behaviour applies.
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.root);
        if (f instanceof BackPressListener) {
            ((BackPressListener) f).onBackPressed();
        }
        else super.onBackPressed();
        timber.log.Timber.d("back pressed, fragment is %s", f);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DialerComponent.getInstance().inject(this);
        setContentView(R.layout.act_call);

        // From API 27 these activity methods replace the window flags used on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            try {
                setShowWhenLocked(true);
                setTurnScreenOn(true);
                KeyguardManager keyguardManager = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                keyguardManager.requestDismissKeyguard(this, null);
                timber.log.Timber.i("Screen is on!");
            } catch (Exception e) { timber.log.Timber.e(e); }
        } else {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        // Runs only on first creation, because after recreation the fragment manager restores the
        // existing fragment and replacing it again would rebuild it.
        if (savedInstanceState == null) {
            fragmentNavigator.applyCommands(
                    new ru.terrakok.cicerone.commands.Command[] {
                         new ru.terrakok.cicerone.commands.Replace("call", null)
                    });
            timber.log.Timber.i("savedInstanceState == null");
        }
    }

    /**
     * Does nothing when this app is already the default dialer; otherwise it opens the system role
     * prompt or, on older versions, the change-dialer screen.
     */
    private void requestDefaultDialer() {
        TelecomManager telecomManager = (TelecomManager) getSystemService(TELECOM_SERVICE);
        if (telecomManager != null && getPackageName().equals(telecomManager.getDefaultDialerPackage())) return;

        // From Android 10 the change-dialer intent is ignored; the dialer role is requested instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = getSystemService(RoleManager.class);
            // The role screen answers only a request made for a result.
            startActivityForResult(roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER), 1);
            return;
        }
        startActivity(
                new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, getPackageName()));
    }

    /**
     * Releases the wake lock only if it is still held, and the try keeps a failed release from
     * escaping onDestroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        timber.log.Timber.d("breakpoint");

        try {
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
            }
        } catch (Exception e) {
            timber.log.Timber.e(e);
        }
    }

    /**
     * Detaching the navigator stops commands from touching fragments while paused, and visibility
     * tracking stays in step with onResumeFragments.
     */
    @Override
    protected void onPause() {
        super.onPause();
        timber.log.Timber.d("breakpoint");
        callRouter.removeNavigator();
        ActivityVisibilityTracker.onActivityHidden();
    }

    @Override
    protected void onStart() {
        super.onStart();
        timber.log.Timber.d("breakpoint");
        // Runs on every start, so the permission request repeats each time the activity becomes
        // visible; requestDefaultDialer is passed as its callback.
        PermissionUtils.requestPermissions(
                this,
                SetupChecker.getRequiredPermissions(),
                this::requestDefaultDialer,
                null
        );

        try {
            this.powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            // The proximity lock turns the screen off while the phone is near the face. The 120000
            // ms timeout (2 minutes) releases it even if onDestroy never runs.
            // One lock per activity, so a held lock is not orphaned by the next start.
            if (this.wakeLock == null) {
                this.wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, getLocalClassName());
            }
            // Acquires only if the lock is not already held, so a restart without onDestroy does
            // not stack acquisitions.
            if (wakeLock != null && !wakeLock.isHeld()) {
                wakeLock.acquire(120000);
            }
        } catch (Exception e) { timber.log.Timber.e(e); }
    }

}
