package id.caller.viewcaller.main.recorder.presentation.ui;

import app.analytics.CompositeAnalytics;

import dagger.b_2;

public final class RecordingFragmentMembersInjector implements b_2<RecordingFragment> {
	/**
	 * Writes the package-private field directly, so this class must stay in the fragment's
	 * package.
	 */
	public static void injectDownloadController(RecordingFragment instance,
												CompositeAnalytics downloadController) {
		instance.downloadController = downloadController;
	}
}
