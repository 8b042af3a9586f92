/*
 * Fragment for logging in by phone through AccountKit and showing the account's id, phone, email
 * and access token. onCreateView binds views and first shows the logged-out state. If an access
 * token already exists on a fresh creation, it starts loadAccountInfo. Login launches
 * AccountKitActivity with request code 1; onActivityResult handles that code and calls
 * loadAccountInfo again on success. The AccountPresenter stores the phone and token and handles
 * navigation, logout and recording requests. Permission requests use their own codes starting at
 * 4000, with a callback kept per code until onRequestPermissionsResult runs it.
 */
package id.caller.viewcaller.features.sms_verification.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.dialer.download_service.RecordingRequests;
import com.eltaria.recorder.android9.dialer.floating_widget.FloatingWidgetService;
import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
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

import presentation.account.AccountPresenter;
import presentation.account.view.AccountView;
import app.navigation.BackPressListener;
import app.call.helpers.ActivityUtils;
import logging.core.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Objects;

public class AccountKitFragment extends MvpAppCompatFragment implements AccountView, BackPressListener, View.OnClickListener {

	@BindView(R.id.on_login_phone)
	Button loginPhoneButton;
	@BindView(R.id.user_id)
	TextView userIdTextView;
	@BindView(R.id.user_phone)
	TextView userPhoneTextView;
	@BindView(R.id.user_email)
	TextView userEmailTextView;
	@BindView(R.id.logout_button)
	Button logoutButton;
	@BindView(R.id.user_token)
	TextView userTokenTextView;
	@BindView(R.id.service_phone_number)
	TextView servicePhoneNumberTextView;
	@BindView(R.id.continue_button)
	Button continueButton;
	/**
	 * Moxy fills this field using the instance returned by providePresenter.
	 */
	@InjectPresenter
	AccountPresenter presenter;

	/**
	 * Set in onCreateView and used in onDestroyView to release the bound views.
	 */
	private Unbinder unbinder;
	/**
	 * Assigned in onCreateView and stays null until then. Every later use of activity assumes the
	 * view has been created.
	 */
	private Activity activity;

	private void loadAccountInfo() {
		// The result arrives in a callback. On success the values are saved through the presenter
		// before any view is touched, so the save happens even when the view is gone.
		AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
			@Override
			public void onSuccess(Account account) {
				String tokenData;
				PhoneNumber mobile = account.getPhoneNumber();
				// A missing phone number is stored and shown as the text "not set".
				if (mobile == null) {
					tokenData = "not set";
				} else {
					tokenData = mobile.toString();
				}

				// The phone text goes to saveToken, while the access token string goes to
				// saveAccountId.
				presenter.saveToken(tokenData);
				// requireNonNull throws NullPointerException if AccountKit.getCurrentAccessToken()
				// returns null at this point.
				String accessToken = Objects.requireNonNull(AccountKit.getCurrentAccessToken()).getToken();
				presenter.saveAccountId(accessToken);

				String accountId = account.getId();
				Logger.info("AccountKit AccountId:\"%s\"", accountId);

				// The bound views are nulled after onDestroyView, so a late callback returns here.
				// The saves above still take effect.
				if (userIdTextView == null) {
					return;
				}

				userIdTextView.setText(accountId);
				userPhoneTextView.setText(tokenData);

				String emailData = account.getEmail();
				// Both null and empty email show "not set".
				if (emailData == null || emailData.isEmpty()) {
					emailData = "not set";
				}
				userEmailTextView.setText(emailData);
				userTokenTextView.setText(accessToken);

				// Puts the buttons in the logged-in state; clearAccountInfo reverses exactly these
				// three.
				loginPhoneButton.setEnabled(false);
				logoutButton.setEnabled(true);
				continueButton.setEnabled(true);
			}

			@Override
			public void onError(AccountKitError error) {
				Logger.info("AccountKitError: %s - %s",  error.getUserFacingMessage(), error.toString());
				// The error message appears only while the activity is still usable, and
				// presenter.onAccountLoadFailed runs only under that same check.
				if (ActivityUtils.isActivityValid(activity)) {
					presenter.onAccountLoadFailed();
					Toast.makeText(activity, error.toString() + "\nYou have to login again!", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Puts the screen in the logged-out state. The views must be bound, which holds after
	 * ButterKnife.bind in onCreateView.
	 */
	private void clearAccountInfo() {
		loginPhoneButton.setEnabled(true);
		logoutButton.setEnabled(false);
		continueButton.setEnabled(false);
		userIdTextView.setText("");
		userPhoneTextView.setText("");
		userEmailTextView.setText("");
		userTokenTextView.setText("");
	}

	private boolean isGooglePlayServicesAvailable() {
		// Any status other than SUCCESS counts as unavailable, including states the user could
		// resolve.
		return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
	}

	public static AccountKitFragment newInstance() {
		return new AccountKitFragment();
	}

	private interface PermissionCallback {
		void onGranted();
	}

	/**
	 * Each new request takes the current value and increments it, so the first request uses 4000
	 * and the next uses 4001. This keeps permission codes apart from the login request code 1.
	 */
	private int nextRequestCode = 4000;
	/**
	 * Maps a request code to the callback waiting on it. Entries leave on a result or when the
	 * rationale dialog is declined.
	 */
	private final SparseArray<PermissionCallback> pendingPermissionCallbacks= new SparseArray<>();

	/**
	 * Hashes each signing certificate with the "SHA" digest and logs it in Base64 under the tag
	 * KEYHASH. A lookup or algorithm failure is only printed.
	 */
	private void logKeyHash() {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(
					activity.getPackageName(),
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Logger.tag("KEYHASH").log(Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the token saved by the presenter, not the one loaded from the account.
	 */
	private void showServicePhoneNumber(String savedToken) {
		servicePhoneNumberTextView.setText(savedToken);
	}

	@ProvidePresenter
	public AccountPresenter providePresenter() {
		return AndroidApplication.getAppComponent().accountPresenter();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// unbind nulls the bound view fields, which is what the null check in loadAccountInfo
		// relies on.
		unbinder.unbind();
	}

	@Override
	public void onBackPressed() {
		presenter.goBack();
	}

	@Override
	@OnClick({R.id.on_login_phone, R.id.logout_button,
			  R.id.call_button, R.id.continue_button,
			  R.id.floating_widget_button, R.id.app_settings_button,
			  R.id.server_button, R.id.subscription_button,
			  R.id.tutorial_button, R.id.delete_all_button })
	public void onClick(View view) {
		// Each id handled here must also be listed in @OnClick. A bound id with no matching branch
		// does nothing.
		if (view.getId() == R.id.on_login_phone) {
			startLoginActivity(LoginType.PHONE);
		}
		else if (view.getId() == R.id.logout_button) {
			Toast.makeText(activity, "You logged out", Toast.LENGTH_SHORT).show();

			presenter.logout();
			clearAccountInfo();
		} else if (view.getId() == R.id.continue_button) {
			presenter.openMain();
		} else if (view.getId() == R.id.call_button) {
			String token = presenter.getSavedToken();
			// Builds a tel: URI from the saved token. ACTION_CALL places the call directly, which
			// needs the CALL_PHONE permission. A SecurityException here is not caught.
			Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:" + token));
			startActivity(intent);
		} else if (view.getId() == R.id.app_settings_button) {
			Intent intent = new Intent();
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// A package URI with this app's package name opens the system details page for this
			// app.
			Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
			intent.setData(uri);
			startActivity(intent);
		} else if (view.getId() == R.id.floating_widget_button) {
			try {
				activity.startService(new Intent(activity, FloatingWidgetService.class));
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(e);

			}
		} else if (view.getId() == R.id.subscription_button) {
			try {
				presenter.openPremium();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(e);

			}
		} else if (view.getId() == R.id.tutorial_button) {
			try {
				presenter.openTutorial();
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(e);

			}
		} else if (view.getId() == R.id.server_button) {

			try {
				// The token is read from the text view, so it is empty until loadAccountInfo has
				// filled it.
				String authToken = userTokenTextView.getText().toString();
				Toast.makeText(activity, "Downloading recordings list…", Toast.LENGTH_SHORT).show();
				// The dialog with the list's size and contents shows when the callback fires.
				// showNotDownloaded below runs right away without waiting for it.
				RecordingRequests.fetchAllRecordings(authToken, activity, (recordings) -> {
					int size = recordings.size();
					Logger.info("size %s \n getAllRecordings %s", size, recordings);

					new AlertDialog.Builder(activity)
							.setTitle("getAllRecordings: #" + size)
							.setMessage(recordings.toString())
							.setPositiveButton(android.R.string.yes, null)
							.show();
				});
				presenter.showNotDownloaded(activity);

			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(e);

			}
		} else if (view.getId() == R.id.delete_all_button) {
			try {
				String authToken = userTokenTextView.getText().toString();
				// Deletion starts only after the list arrives, and the same token is passed to the
				// presenter.
				RecordingRequests.fetchAllRecordings(authToken, activity, recordings -> {
					presenter.deleteRecordings(authToken, activity, recordings);
				});
			} catch (Exception e) {
				Logger.error(e);
			}

		}
	}

	private void requestPermissionWithRationale(final String permission, @StringRes final int rationaleId, @StringRes final int requestId, final PermissionCallback callback) {
		// Forwards unchanged; the requestId string is used as the rationale dialog's message.
		checkAndRequestPermission(permission, rationaleId, requestId, callback);
	}


	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Captured before anything else, because clearAccountInfo, loadAccountInfo callbacks and
		// logKeyHash all use activity.
		activity = getActivity();

		View view = inflater.inflate(R.layout.fmt_account_kit, container, false);
		unbinder = ButterKnife.bind(this, view);

		// Shows the logged-out state first; the screen switches only if loadAccountInfo later
		// succeeds.
		clearAccountInfo();
		showServicePhoneNumber(presenter.getSavedToken());


        // The account is loaded only on a fresh creation, not on a restore, and only when
        // AccountKit.getCurrentAccessToken() is non-null.
        if (AccountKit.getCurrentAccessToken() != null && savedInstanceState == null) {
			Logger.info("AccountKit.getCurrentAccessToken()");

            try {
                loadAccountInfo();
            } catch (Exception e) {

	            Logger.error(e);

	            Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }
        // Runs on every view creation, whether or not an account was loaded.
        logKeyHash();

		return view;
	}

	private void startLoginActivity(LoginType loginType) {
		// ResponseType.TOKEN asks AccountKit to return an access token, which onActivityResult
		// reads.
		final Intent intent = new Intent(activity, AccountKitActivity.class);

		final AccountKitConfiguration configurationBuilder =
				new AccountKitConfiguration.AccountKitConfigurationBuilder(
						loginType, AccountKitActivity.ResponseType.TOKEN).build();

		intent.putExtra(AccountKitActivity.ACCOUNT_KIT_ACTIVITY_CONFIGURATION,configurationBuilder);

		// Request code 1 is the only code onActivityResult handles.
		final PermissionCallback callback = () -> startActivityForResult(intent, 1);

		final PermissionCallback finalCallback;
		switch (loginType){
			case EMAIL:
				// A permission is requested only when Google Play Services is unavailable. With
				// Play Services present, the login activity starts at once. For example, PHONE
				// with read-phone-state enabled and no Play Services first asks for
				// READ_PHONE_STATE, then launches after the grant.
				if (!isGooglePlayServicesAvailable()) {
					finalCallback = () -> requestPermissionWithRationale(
							Manifest.permission.GET_ACCOUNTS,
							R.string.permissions_get_accounts_title,
							R.string.permissions_get_accounts_message,
							callback);
				} else {
					finalCallback = callback;
				}
				break;
			case PHONE:
				if (configurationBuilder.isReadPhoneStateEnabled() && !isGooglePlayServicesAvailable()) {
					finalCallback = () -> requestPermissionWithRationale(
							Manifest.permission.READ_PHONE_STATE,
							R.string.permissions_read_phone_state_title,
							R.string.permissions_read_phone_state_message,
							callback);
				} else {
					finalCallback = callback;
				}
				break;
			default:
				finalCallback = callback;
				break;
		}
		// Runs the chosen path now: it launches directly or goes through the permission check
		// first.
		finalCallback.onGranted();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug("onActivityResult requestCode %d resultCode %d", requestCode, resultCode);

		// Permission codes from 4000 up arrive in onRequestPermissionsResult, not here.
		if (requestCode != 1) {
			return;
		}
		AccountKitLoginResult loginResult = AccountKit.loginResultWithIntent(data);

		// A null result, or wasCancelled() being true, returns without changing the screen.
		if (loginResult == null || loginResult.wasCancelled()) {
			return;
		}


		// An error is passed to the presenter and the screen is left as it was.
		if (loginResult.getError() != null) {

			loginResult.getError().getErrorType().getMessage();
			presenter.onAuthError(loginResult.getError());

		} else {
			final AccessToken accessToken = loginResult.getAccessToken();
			// Despite the variable name, this holds the token refresh interval in seconds. It is
			// only used in the log message.
			final long expiresAt = loginResult.getTokenRefreshIntervalInSeconds();

			// A result with neither an error nor a token leaves the screen unchanged.
			if (accessToken != null) {
				String toastMessage = "Success: "
				                      + accessToken.getAccountId() + " "
				                      + "-" + " "
				                      + expiresAt + " "
				                      + "-" + " "
				                      + accessToken.toString();
				// The message is only logged, never shown as a Toast.
				Logger.info("toastMessage: %s", toastMessage);

				loadAccountInfo();
			}

		}

	}

	@TargetApi(23)
	private void checkAndRequestPermission(final String permission,
	                                       @StringRes final int rationalRes,
	                                       @StringRes final int requestId,
	                                       final PermissionCallback callback) {
		// Activity.checkSelfPermission needs API 23, hence @TargetApi. When already granted, the
		// callback runs at once and no request code is used.
		if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
			if (callback != null) {
				callback.onGranted();
			}
		}
		else {
			// The code is reserved and the callback stored before any dialog, so a No in the
			// dialog can remove exactly this entry.
			final int requestCode = nextRequestCode;
			nextRequestCode++;
			pendingPermissionCallbacks.put(requestCode, callback);

			// The rationale dialog shows only when the system reports one is due. Yes sends the
			// request; No drops the callback without asking.
			if (shouldShowRequestPermissionRationale(permission)) {
				new AlertDialog.Builder(activity)
						.setTitle(rationalRes)
						.setMessage(requestId)
						.setPositiveButton(android.R.string.yes,
								(DialogInterface dialog,
								 int which) -> requestPermissions(new String[]{ permission }, requestCode))
						.setNegativeButton(android.R.string.no,
								(DialogInterface dialog, int which) -> pendingPermissionCallbacks.remove(requestCode))
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();
			} else {
				requestPermissions(new String[]{ permission }, requestCode);
			}
		}
	}

	@Override
	@TargetApi(23)
	public void onRequestPermissionsResult(final int requestCode,
	                                      @NonNull final String[] permissions,
	                                      @NonNull final int[] grantResults) {
		// Reading then removing means each callback runs at most once. An unknown code, an empty
		// result or a denial drops it silently.
		final PermissionCallback callback = pendingPermissionCallbacks.get(requestCode);
		pendingPermissionCallbacks.remove(requestCode);
		if (callback != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			callback.onGranted();
		}
	}
}
