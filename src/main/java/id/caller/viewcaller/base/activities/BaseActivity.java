/*
 * Base activity for screens that navigate with a Cicerone navigator, placing fragments in the
 * container_fragment view. onCreate injects dependencies, then runs configureWindow, then sets the
 * layout, and lets the subclass open its first screen through openStartScreen only on a fresh
 * launch. The navigator is attached to the injected holder in onResumeFragments and removed in
 * onPause, so routed commands reach it only between those two calls. Its dispatch swaps a forward
 * to "main" for the start destination, handles some custom commands itself as a toast or an
 * external intent, and builds fragments from screen keys in createFragment.
 */
package id.caller.viewcaller.base.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.Slide;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.eltaria.recorder.android9.BuildConfig;
import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.incall.utils.ToastHelper;
import com.eltaria.recorder.android9.dialer.walk_through.ui.WalkThroughFragment;
import com.crashlytics.android.Crashlytics;
import com.facebook.accountkit.AccountKitError;

import app.analytics.CompositeAnalytics;
import app.preferences.AppConfigPrefs;
import app.preferences.AskPrefs;
import app.dialer.setup.SetupChecker;
import app.component.AppComponent;
import app.calls.model.GroupInfo;
import app.navigation.BackPressListener;
import app.navigation.BaseFragmentNavigator;
import app.navigation.FileResultScreen;
import app.navigation.IndexScreen;
import app.navigation.MessageScreen;
import app.navigation.NamedScreen;
import app.call.core.data.search.params.SearchParams;
import app.call.helpers.KeyboardUtils;

import id.caller.viewcaller.di.qualifiers.App;
import id.caller.viewcaller.features.call_recorder.presentation.ui.SetupRecordFragment;
import id.caller.viewcaller.features.info.presentation.ui.ContactInfoFragment;
import id.caller.viewcaller.features.player.AudioItem;
import id.caller.viewcaller.features.player.presentation.ui.PlayerFragment;
import id.caller.viewcaller.features.premium.presentation.ui.PremiumDialogFragment;
import id.caller.viewcaller.features.search.ui.SearchFragment;
import id.caller.viewcaller.features.settings.presentation.ui.SettingsCallerIdFragment;
import id.caller.viewcaller.features.settings.presentation.ui.SettingsCustomizationFragment;
import id.caller.viewcaller.features.settings.presentation.ui.SettingsFragment;
import id.caller.viewcaller.features.settings.presentation.ui.SettingsNotificationsFragment;
import id.caller.viewcaller.features.settings.presentation.ui.SettingsRecorderFragment;
import id.caller.viewcaller.features.sms_verification.ui.AccountKitFragment;
import id.caller.viewcaller.features.sms_verification.ui.AccountKitErrorFragment;
import id.caller.viewcaller.features.splash.ui.SplashFragment;
import id.caller.viewcaller.features.splash.ui.TutorialFragment;
import id.caller.viewcaller.features.splash.ui.TutorialFragmentOld;
import id.caller.viewcaller.main.home.ui.MainFragment;

import ru.terrakok.cicerone.commands.Forward;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Subclasses must supply openStartScreen and may override configureWindow, which runs after
 * injection and before setContentView, so window features can still be requested there.
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * Holder the navigator is set on and removed from; the other injected fields feed the start
	 * destination, the main screen's default tab and purchase tracking.
	 */
	@App
	@Inject protected ru.terrakok.cicerone.NavigatorHolder eventBus;
	@Inject protected SetupChecker userSession;
	@Inject protected AskPrefs onboarding;
	@Inject AppConfigPrefs defaultTab;
	@Inject CompositeAnalytics purchaseManager;

	/**
	 * Created as a field initializer, so it exists before onCreate runs.
	 */
	protected ru.terrakok.cicerone.Navigator navigator = new BaseFragmentNavigator(getSupportFragmentManager(), R.id.container_fragment) {

		@Override
		public void dispatch(ru.terrakok.cicerone.commands.Command command) {

			// A forward to "main" becomes the Replace built by getStartDestination, to either
			// "tutorial" or "main", so this path never pushes the main screen onto the back stack.
			if (command instanceof Forward) {
				if (((Forward) command).getScreenKey().equals("main")) {
					command = getStartDestination();
				}
			}

			// The keyboard is hidden before every command, including those handled below without
			// any fragment change.
			KeyboardUtils.hideKeyboard(BaseActivity.this);

			// Custom commands are tested in this order, and anything not matched goes to the base
			// navigator.
			if (command instanceof NamedScreen) {
				backToRoot((NamedScreen) command);
			} else if (command instanceof FileResultScreen) {
				shareFile((FileResultScreen) command);
			} else if (command instanceof MessageScreen) {
				openUrlChooser(((MessageScreen) command).getMessage(), getString(R.string.open));
			} else if (command instanceof IndexScreen) {
				// IndexScreen carries a string resource id, and showScreenByName only shows that
				// text.
				showScreenByName(getString(((IndexScreen) command).getIndex()));
			} else {
				super.dispatch(command);
			}

		}

		// Shows the text as a short toast instead of opening a screen; the IndexScreen branch and
		// shareFile's error path both end here.
		@Override
		protected void showScreenByName(String message) {
			Toast.makeText(BaseActivity.this, message, Toast.LENGTH_SHORT).show();
		}

		@Override
		protected void finishApp() {
			finish();
		}

		@Override
		protected void performTransition(ru.terrakok.cicerone.commands.Command cmd, Fragment from,
										 Fragment to, FragmentTransaction transaction) {

			// Prepare shared transitions animation
			if (cmd instanceof NamedScreen) {
				// Named screens get a fade-in on enter, except "dialpad" and "premium", which
				// return early with no custom animation.
				String screenName = ((NamedScreen) cmd).getName();
				if (screenName.equals("dialpad") || screenName.equals("premium")) {
					return;
				}
				transaction.setCustomAnimations(android.R.anim.fade_in, 0);
			} else if (cmd instanceof Forward) {
				String screenName = ((Forward) cmd).getScreenKey();
				// These forwards keep the default transition. Every other forward slides the new
				// fragment in from the end edge over 300 ms and out over 150 ms on return, while
				// the old fragment fades over 360 ms.
				if (screenName.equals("main") || screenName.equals("dialpad")
						|| screenName.equals("info") || screenName.equals("search")) {
					return;
				}

				Slide enterTransition = new Slide();
				enterTransition.setDuration(300L);
				enterTransition.setSlideEdge(Gravity.END);

				Slide exitTransition = new Slide();
				exitTransition.setDuration(150L);
				exitTransition.setSlideEdge(Gravity.END);

				TransitionSet transitionSet = new TransitionSet();
				transitionSet.setInterpolator(new FastOutLinearInInterpolator());
				transitionSet.addTransition(exitTransition);

				Fade sharedTransition = new Fade();
				sharedTransition.setMode(2);
				sharedTransition.setInterpolator(new FastOutLinearInInterpolator());
				sharedTransition.setDuration(360L);

				from.setExitTransition(sharedTransition);
				// With no reenter transition, the old fragment reappears without its own animation
				// while the new one runs its return slide.
				from.setReenterTransition((Object) null);
				to.setEnterTransition(enterTransition);
				to.setReturnTransition(transitionSet);
				transaction.setReorderingAllowed(true);
			}
		}

		@Override
		protected Fragment createFragment(String screenName, Object args) {
			// Each case casts args to the type its screen expects, so a wrong type throws
			// ClassCastException; an unknown key returns null.
			switch (screenName) {
				case "main":
					Timber.e("createFragment MAIN data: %s",args);
					// With no args, the tab comes from the startup screen preference.
					// MainActivity's refresh broadcast passes 3, which is used as given.
					return MainFragment
							.newInstance(args == null ? defaultTab.getStartupScreenOption() : (Integer) args);
				case "info":
					// Args must be a non-null GroupInfo, as built by ContactInfoActivity from its
					// intent extras.
					GroupInfo groupInfo = (GroupInfo) args;
					return ContactInfoFragment.newInstance(groupInfo.rowId, groupInfo.number, groupInfo.name);
				case "player":
					return PlayerFragment.newInstance((AudioItem) args);
				case "search":
					SearchParams searchArgs = (SearchParams) args;
					return SearchFragment.newInstance(searchArgs.query, searchArgs.contentType,
							searchArgs.showDialpad);
				case "premium":
					return PremiumDialogFragment.newInstance((PremiumDialogFragment.Arguments) args);
				case "walk_through":
					return WalkThroughFragment.newInstance();

				case "splash":
					return SplashFragment.newInstance();
				case "tutorial":
					// Without a finish listener "tutorial" is the autostart screen getStartDestination asks for.
					if (args == null) return new TutorialFragmentOld();
					return TutorialFragment.newInstance((TutorialFragment.OnFinishListener) args);
				case "setup record":
					return SetupRecordFragment.newInstance();
				case "sms verification":
					return AccountKitFragment.newInstance();
				case "auth error":
					return AccountKitErrorFragment.newInstance((AccountKitError) args);
				case "settings":
					return SettingsFragment.newInstance();
				case "settings_notifications":
					return SettingsNotificationsFragment.newInstance();
				case "settings_customization":
					return SettingsCustomizationFragment.newInstance();
				case "settings_recorder":
					return SettingsRecorderFragment.newInstance();
				case "settings_callerid":
					return SettingsCallerIdFragment.newInstance();

				default:
					return null;
			}
		}

	};

	/**
	 * The tutorial is chosen only when the autostart permission is needed and the user is still to
	 * be asked. Otherwise the fullscreen flag is cleared first, so the main screen does not stay
	 * fullscreen after MainActivity set it for the splash.
	 */
	private ru.terrakok.cicerone.commands.Command getStartDestination() {
		if(userSession.needsAutoStartPermission() && onboarding.isAskAutostart()) {
			return new ru.terrakok.cicerone.commands.Replace("tutorial", null);
		}
		clearFullscreenFlag();
		return new ru.terrakok.cicerone.commands.Replace("main", null);
	}

	protected void clearFullscreenFlag() {
		getWindow().clearFlags(WindowManager.LayoutParams.
				FLAG_FULLSCREEN);
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		// Set again on each resume, so the holder never keeps a navigator for a paused activity.
		eventBus.setNavigator(navigator);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**************************************PURCHASE_FLOW_REQUEST_CODE********************************************/
		Timber.i("RESULT/ BASE requestCode %s, resultCode %s, data %s",requestCode,resultCode,data);
		if(null != data)Timber.i("Intent data %s",data.getExtras());
		// The billing processor verifies the purchase and reports it to BillingManager.
		AppComponent.getInstance().billingManager().handleActivityResult(requestCode, resultCode, data);

		// User completed purchase
		if (requestCode == 32459 && resultCode == RESULT_OK) {
			// Errors while tracking or showing the message are only logged, so they cannot break
			// the rest of result handling.
			try {
				if (purchaseManager != null) {
					purchaseManager.trackPaymentCompleted("com.eltaria.recorder.android9.month.subscription.3_day_trial");
					if (BuildConfig.DEBUG) {
						Toast.makeText(this,
								"purchaseCompleted event", Toast.LENGTH_LONG).show();
					}
				}

				ToastHelper.show("Congratulations!\nYou can start recording now!",1,this);
				// Goes through the onBackPressed below, so the current fragment may take the back
				// action itself.
				onBackPressed();
			} catch (Exception e) {
				Timber.e(e, "onActivityResult: PURCHASE_FLOW_REQUEST_CODE");
			}
		}
	}

	@Override
	public void onBackPressed() {
		// A fragment in the container that implements BackPressListener fully replaces the default
		// back handling, so it must pop or finish on its own.
		Fragment fragment = getSupportFragmentManager()
				.findFragmentById(R.id.container_fragment);
		if (fragment instanceof BackPressListener) {
			((BackPressListener) fragment).onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Injection comes first because configureWindow overrides read injected fields, as
		// MainActivity does with userSession.
		AppComponent.getInstance()
				.inject(this);

		// Window setup runs before setContentView, since window features cannot be requested once
		// content is set.
		configureWindow();

		setContentView(R.layout.act_base);

		// On recreation the fragment manager restores the existing fragments, so the start screen
		// is opened only when there is no saved state.
		if (savedInstanceState == null) {
			openStartScreen();
		}
	}

	protected void configureWindow() {}

	/**
	 * Called from onCreate only on a fresh launch; implementations issue the first navigator
	 * command.
	 */
	protected abstract void openStartScreen();

	@Override
	protected void onPause() {
		super.onPause();
		eventBus.removeNavigator();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

	}

	/**
	 * Shares the file through a chooser, granting read access to its FileProvider URI. If no URI
	 * comes back, it logs the path, shows the share error text and starts nothing.
	 */
	private void shareFile(FileResultScreen screen) {

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

		Uri contactUri = FileProvider.getUriForFile(
				this, getString(R.string.contacts_file_provider_authority), screen.getFile());

		if (contactUri == null) {
			Crashlytics.logException(new Throwable("Share error: " + screen.getFile().getPath()));
			// Sent through the navigator so it reaches dispatch's IndexScreen branch and shows as
			// a toast.
			navigator.applyCommands(new ru.terrakok.cicerone.commands.Command[]{new IndexScreen(R.string.audio_share_error)});
			return;
		}

		shareIntent.putExtra(Intent.EXTRA_STREAM, contactUri);
		shareIntent.setDataAndType(contactUri, screen.getName());

		// The chooser title is the string resource whose id the screen carries.
		startActivity(
				Intent.createChooser(shareIntent, getString(screen.getRequestCode()))
		);

	}

	/**
	 * MessageScreen commands arrive here with the "open" string as the chooser title.
	 */
	private void openUrlChooser(String url, String title) {
		startActivity(Intent.createChooser(
				new Intent(Intent.ACTION_VIEW, Uri.parse(url)), title));
	}

}
