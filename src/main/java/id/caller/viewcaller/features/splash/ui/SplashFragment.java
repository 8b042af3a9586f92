/*
 * Drives the onboarding screen for SplashPresenter. The presenter calls the SplashView methods
 * here to start each step, this fragment opens the matching system screen or prompt, and
 * onActivityResult or a permission callback reports the outcome back to the presenter. Runtime
 * permissions asked through askForPermission get request codes from a counter and wait in a
 * callback map until onRequestPermissionsResult. After a phone login, fetchAccountKitAccount reads
 * the account, stores its values through the presenter and opens the main screen. onCreateView
 * also builds an agreement line whose two parts open web pages when tapped.
 */
package id.caller.viewcaller.features.splash.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.telecom.TelecomManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog.Builder;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import app.dialer.setup.SetupChecker;
import presentation.onboarding.SplashPresenter;
import app.splash.mvp.SplashView;
import app.navigation.BackPressListener;
import app.call.helpers.PermissionUtils;

import java.util.Objects;

import timber.log.Timber;

import org.jetbrains.annotations.NotNull;

/**
 * Start-up step that requests permissions, battery optimization exemption, default dialer role,
 * overlay permission and phone login. Each outside screen uses its own request code, and its
 * result is routed in onActivityResult(int, int, Intent).
 */
public class SplashFragment extends MvpAppCompatFragment
        implements SplashView, BackPressListener {

    /**
     * Filled by Moxy through providePresenter(), and every step result in this class is handed to
     * it.
     */
    @InjectPresenter
    SplashPresenter presenter;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, so each created
     * view is bound and unbound once.
     */
    private Unbinder unbinder;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fmt_splash, container, false);
        unbinder = ButterKnife.bind(this, view);

        TextView agreementTextView = view.findViewById(R.id.privacy);
        // Without LinkMovementMethod, the ClickableSpans added below would not receive taps.
        agreementTextView.setMovementMethod(LinkMovementMethod.getInstance());

        final SpannableStringBuilder agreementBuilder = new SpannableStringBuilder();

        appendClickableLink(agreementBuilder,
                getString(R.string.terms_of_service_str),
                "http://links.example/terms");

        // Plain text between the two links. The links use SPAN_EXCLUSIVE_EXCLUSIVE, so this text
        // appended after the first link stays outside it.
        agreementBuilder.append(" ")
                .append(getString(R.string.and))
                .append(" ");

        appendClickableLink(agreementBuilder,
                getString(R.string.privacy_policy_str),
                "https://docs.example/privacy-policy");

        agreementTextView.setText(agreementBuilder);
        // Sets the colour of the highlight drawn behind a link while it is pressed.
        agreementTextView.setHighlightColor(Color.BLUE);

        return view;
    }

    @Override
    public void requestPermissions() {
        // getActivity() is null when the fragment is detached. The request is then skipped and the
        // presenter gets no answer.
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        // Passes two callbacks. One calls presenter.retryStepThree(), and the other shows the
        // consent dialog, whose button runs this method again, so the request repeats after each
        // acknowledgment.
        PermissionUtils.requestPermissions(activity, SetupChecker.getRequiredPermissions(),
                () -> presenter.retryStepThree(),
                () -> showUserConsentDialog(this::requestPermissions));
    }

    @Override
    public void requestBatteryOptimization() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        // The package: URI names this app as the one to exempt.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        try {
            startActivityForResult(intent, REQUEST_BATTERY_OPTIMIZATION);
        } catch (ActivityNotFoundException throwable) {
            // When no screen can handle the request, the presenter is told the step is done so
            // onboarding goes on. The exception is then logged locally and to Crashlytics.
            presenter.onBatteryRequested();

            Timber.e(throwable);

            Crashlytics.logException(throwable);
        }
    }

    @Override
    public void requestSetAsDefaultDialer() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // Asks the system to make this app's package the default dialer. The answer comes back to
        // onActivityResult under REQUEST_CHANGE_DEFAULT_DIALER.
        Intent intent =
                new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                                context.getPackageName());

        startActivityForResult(intent, REQUEST_CHANGE_DEFAULT_DIALER);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Detaches the continue button's click listener that ButterKnife set up in onCreateView.
        unbinder.unbind();
    }

    /**
     * Starts phone login with a token response. The READ_PHONE_STATE prompt is added only when
     * configuration.isReadPhoneStateEnabled() is true and Play Services are unavailable; otherwise
     * the login screen opens at once.
     */
    @Override
    public void initFacebookKit() {
        final FragmentActivity activity = getActivity();

        LoginType loginType = LoginType.PHONE;
        AccountKitActivity.ResponseType responseType;
        responseType = AccountKitActivity.ResponseType.TOKEN;

        final Intent intent = new Intent(activity, AccountKitActivity.class);

        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(
                loginType,
                responseType);
        final AccountKitConfiguration configuration = configurationBuilder.build();

        intent.putExtra(
                AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,
                configuration);

        // Serves both as the direct start and as the granted callback of the permission request.
        // Either way, the login screen opens under FACEBOOK_REQUEST_ACTIVITY.
        final PermissionCallback launchAccountKitActivity = () -> startActivityForResult(intent, FACEBOOK_REQUEST_ACTIVITY);

        // Without Play Services the phone state permission is requested before the login screen opens
        final PermissionCallback launchPermissionRequester =
                configuration.isReadPhoneStateEnabled() && !isPlayServicesAvailable(activity) ?
                        () -> askForPermission(Manifest.permission.READ_PHONE_STATE, R.string.permissions_read_phone_state_title, R.string.permissions_read_phone_state_message, launchAccountKitActivity) :
                        launchAccountKitActivity;

        // Either opens the login screen at once or starts the permission check, which opens it
        // later only if the permission is granted.
        launchPermissionRequester.onPermissionGranted();
    }

    /**
     * These result codes are matched by value in onActivityResult(int, int, Intent), so they must
     * stay distinct from one another.
     */
    private static final int REQUEST_BATTERY_OPTIMIZATION = 14;
    private static final int REQUEST_CHANGE_DEFAULT_DIALER = 16;
    private static final int REQUEST_DRAW_OVER = 12;
    private static final int FACEBOOK_REQUEST_ACTIVITY = 1;

    /**
     * Runtime permission codes start here and grow by one per request. For example, the first
     * request that is not already granted uses 4000 and the next uses 4001, above the activity
     * request codes.
     */
    private static final int PERMISSION_REQUEST_CODE_BASE = 4000;

    private int nextRequestCode = PERMISSION_REQUEST_CODE_BASE;
    /**
     * Maps each open permission request code to the callback to run on grant. An entry is removed
     * when the result arrives or when the rationale dialog is refused.
     */
    private final SparseArray<PermissionCallback> pendingPermissionCallbacks = new SparseArray<>();

    /**
     * One-method callback used both to continue after a granted permission and to launch the login
     * screen.
     */
    private interface PermissionCallback {
        void onPermissionGranted();
    }

    private void fetchAccountKitAccount() {
        AccountKit.getCurrentAccount(
                new AccountKitCallback<Account>() {
                    @Override
                    public void onSuccess(final Account account) {
                        // The phone number text, or "not set" when the account has none, is the
                        // value passed to presenter.saveToken.
                        PhoneNumber phoneNumber = account.getPhoneNumber();
                        String phoneText;
                        if (phoneNumber != null) {
                            phoneText = phoneNumber.toString();
                        } else {
                            phoneText = "not set";
                        }
                        presenter.saveToken(phoneText);

                        // requireNonNull throws NullPointerException if Account Kit has no current
                        // access token at this point.
                        String accessToken = Objects.requireNonNull(AccountKit.getCurrentAccessToken()).getToken();
                        presenter.saveAccountId(accessToken);

                        Timber.e("AccountKit token received");

                        // The main screen opens only after both values have been handed to the
                        // presenter.
                        presenter.openMain();
                    }

                    @Override
                    public void onError(AccountKitError error) {
                        // The account could not be read after the sign-in: the error screen shows why.
                        Timber.e("AccountKitError: %s - %s",
                                error.getUserFacingMessage(),
                                error.toString());
                        presenter.onAuthError(error);

                    }
                });
    }

    /**
     * Any status other than ConnectionResult.SUCCESS, such as missing services or services that
     * need an update, counts as unavailable.
     */
    private static boolean isPlayServicesAvailable(final Context context) {
        // 0 means the services are available
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    public static SplashFragment newInstance() {
        SplashFragment fragment = new SplashFragment();
        fragment.setArguments(new Bundle());

        return fragment;
    }

    /**
     * Called after the user confirms the consent dialog. requestPermissions() passes itself here
     * so that confirming asks again.
     */
    public interface AcknowledgmentListener {
        void onDismiss();
    }

    private void appendClickableLink(SpannableStringBuilder builder,
                                     final String title,
                                     final String url) {
        // Append title
        builder.append(title);

        // The span covers exactly the title just appended. For example, with 10 characters already
        // in the builder and a 7-character title, it spans 10 to 17.
        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NotNull View view) {
                                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                startActivity(browserIntent);
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                // Draws the links light grey and underlined.
                                ds.setColor(Color.LTGRAY);
                                ds.setUnderlineText(true);
                            }
                        },
                builder.length() - title.length(),
                builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void showUserConsentDialog(final AcknowledgmentListener acknowledgmentListener) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }

        Builder acknowledgmentDialogBuilder = new Builder(activity);
        acknowledgmentDialogBuilder.setTitle(getString(R.string.acknowledgment));
        acknowledgmentDialogBuilder.setMessage(getString(R.string.permissions_splash_message));
        // The dialog cannot be cancelled, so the only way out is the positive button, which
        // dismisses it and calls the listener.
        acknowledgmentDialogBuilder.setCancelable(false);
        acknowledgmentDialogBuilder.setPositiveButton(getString(android.R.string.yes), (dialog, which) -> {
            dialog.dismiss();
            acknowledgmentListener.onDismiss();
        });

        acknowledgmentDialogBuilder.create().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The three settings screens are told apart by request code alone. resultCode is not
            // consulted here, so a refusal moves the flow on just like an approval.
            if (requestCode == REQUEST_DRAW_OVER) {
                presenter.onSkipClicked();
            } else if (requestCode == REQUEST_BATTERY_OPTIMIZATION) {
                presenter.onBatteryRequested();
            } else if (requestCode == REQUEST_CHANGE_DEFAULT_DIALER) {
                presenter.onStartClicked();
            } else if (requestCode == FACEBOOK_REQUEST_ACTIVITY) {
                AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);
                // A null login result and the wasCancelled() case both send the user back.
                if (loginResult == null || loginResult.wasCancelled()) {
                    presenter.goBack();
                } else if (loginResult.getError() != null) {
                    loginResult.getError().getErrorType().getMessage();
                    presenter.onAuthError(loginResult.getError());
                } else {
                    // show next view
                    final AccessToken accessToken = loginResult.getAccessToken();
                    final long tokenRefreshIntervalInSeconds =
                            loginResult.getTokenRefreshIntervalInSeconds();

                    String toastMessage;
                    // Only a non-null access token leads on to reading the account. Without one,
                    // this branch ends without calling the presenter.
                    if (accessToken != null) {
                        toastMessage = "Success: " + accessToken.getAccountId()
                                + " - " + tokenRefreshIntervalInSeconds
                                + " - " + accessToken.toString()
                                + " : " + accessToken.getToken();

                        fetchAccountKitAccount();
                    }
                }
            }
        } catch (Exception throwable) {
            // Any exception while handling a result is logged and shown in a long toast, and
            // super.onActivityResult still runs afterwards.
            Timber.e(throwable);
            //noinspection ConstantConditions
            Toast.makeText(getActivity(), "onActivityResult: " + throwable.getMessage(), Toast.LENGTH_LONG).show();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        presenter.goBack();
    }

    @ProvidePresenter
    public SplashPresenter providePresenter() {
        return AndroidApplication.getAppComponent().provideSplashPresenter();
    }

    /**
     * The name SplashPresenterProvider asks for.
     */
    public SplashPresenter createPresenter() {
        return providePresenter();
    }

    private void checkAndRequestPermission(String permission, int title, int message, PermissionCallback permissionCallback) {

        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }

        // When the permission is already granted, the callback runs at once and no request code is
        // used.
        if (activity.checkSelfPermission(permission) ==
                PackageManager.PERMISSION_GRANTED) {
            // Permission has already been granted
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted();
            }
        } else {
            // Each request takes a new code, so two requests in flight keep separate callbacks.
            final int requestCode = nextRequestCode++;
            pendingPermissionCallbacks.put(requestCode, permissionCallback);

            // When the system says a rationale is due, a dialog explains first. Yes sends the
            // request with the stored code, and No drops the stored callback so nothing runs.
            if (shouldShowRequestPermissionRationale(permission)) {
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.yes,
                                (dialogInterface, i) -> requestPermissions(new String[] {permission}, requestCode))
                        .setNegativeButton(android.R.string.no,
                                (dialogInterface, i) -> pendingPermissionCallbacks.remove(requestCode))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            } else {
                // request the permission directly
                requestPermissions(new String[] {permission}, requestCode);
            }
        }
    }

    private void askForPermission(String permission, int title, int message, PermissionCallback permissionCallback) {
        checkAndRequestPermission(permission, title, message, permissionCallback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        final PermissionCallback permissionCallback = pendingPermissionCallbacks.get(requestCode);
        // Each code is used once: its entry is removed whether or not the permission was granted.
        pendingPermissionCallbacks.remove(requestCode);

        // Only the first result is checked, since each request here asks for a single permission.
        // An empty result array, as after an interrupted request, runs nothing.
        if (permissionCallback != null &&
                grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionCallback.onPermissionGranted();
        }
    }

    @OnClick(R.id.btn_continue)
    public void onContinueClicked() {
        // Any Exception from the presenter is logged and swallowed, so it does not leave the click
        // handler.
        try {
            presenter.onContinueClicked();
        } catch (Exception ex) {
            Timber.e(ex);
        }
    }

    @Override
    public void requestDraw() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        // The toast explains the request before the overlay settings screen for this package
        // opens. Its result returns under REQUEST_DRAW_OVER.
        Toast.makeText(context.getApplicationContext(), getString(R.string.draw_message), Toast.LENGTH_LONG).show();
        final Intent intent2 = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()));
        startActivityForResult(intent2, REQUEST_DRAW_OVER);
    }
}
