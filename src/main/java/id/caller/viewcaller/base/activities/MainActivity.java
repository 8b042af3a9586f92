/*
 * Opens a splash screen while setup is still needed, and otherwise forwards to "main", which
 * BaseActivity turns into the tutorial or main destination. It keeps a static visibility flag
 * between onStart and onStop. It also listens for a broadcast that replaces the current screen
 * with the main screen, passing 3 as its argument.
 */
package id.caller.viewcaller.base.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import ru.terrakok.cicerone.commands.Command;
import ru.terrakok.cicerone.commands.Forward;
import ru.terrakok.cicerone.commands.Replace;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class MainActivity extends BaseActivity {

	/**
	 * Static, so it reflects whichever instance started or stopped last.
	 */
	public static boolean isVisible;

	private boolean showSplash = true;

	@Override
	protected void configureWindow() {

		super.configureWindow();

		// Fullscreen without a title is requested only when setup is needed. This happens before
		// setContentView, and getStartDestination clears the flag later.
		showSplash = userSession.needsSetup();

		if (showSplash) {

			Window window = getWindow();

			window.requestFeature(Window.FEATURE_NO_TITLE);

			window.setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN
			);

		}

	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
		} catch (Exception ignore) {
			Timber.e(ignore);
		}

		IntentFilter intentFilter =  new IntentFilter("refreshMainActivity");
		intentFilter.addAction("showToast");

		// Registered here and unregistered in onDestroy. The pair must stay matched, since
		// unregisterReceiver throws for a receiver that is not registered. From Android 13 the
		// receiver must say whether other apps may reach it; only this app sends these actions.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(refreshReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(refreshReceiver,intentFilter);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(refreshReceiver);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		if (savedInstanceState != null) {
			// A saved value overrides the one configureWindow computed; if the key is missing, the
			// current value stays.
			showSplash = savedInstanceState.getBoolean("splash", showSplash);
		}

	}

	@Override
	protected void onSaveInstanceState(@NotNull Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("splash", showSplash);
	}

	@Override
	protected void onStart() {
		super.onStart();
		isVisible = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isVisible = false;
	}

	@Override
	protected void openStartScreen() {
			showSplash = userSession.needsSetup();
			if (showSplash) {
				// Reset right after choosing the splash, so any state saved afterwards records
				// that the splash was already shown.
				showSplash = false;
				navigator.applyCommands(
						new Command[]{new Replace("splash", null)}
				);
			} else {
				// BaseActivity's dispatch rewrites this forward into the start destination.
				navigator.applyCommands(
						new Command[]{new Forward("main", null)}
				);
			}
	}
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context cntxt, Intent intent) {
			String action = intent.getAction();
			Timber.e("BroadcastReceiver %s",intent.toString());
			Timber.e("BroadcastReceiver getAction %s",action);
			// Only the refresh action is handled. It replaces the current screen with "main" and
			// argument 3, which createFragment hands to MainFragment as the tab; navigation errors
			// are logged, not thrown.
			if(null != action&& action.equals("refreshMainActivity")) {
				try {
					navigator.applyCommands(
							new Command[]{new Replace("main", 3)}
					);
				}catch (Exception ex){
					Timber.e(ex);
				}
			}
		}
	};
}
