/*
 * Dagger members injector for RecordingFragment. It holds a Provider of CompositeAnalytics, and
 * each injectMembers call takes a value from it and writes it into the fragment's
 * downloadController field.
 */
package id.caller.viewcaller.main.recorder.presentation.ui;

import app.analytics.CompositeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordingFragmentMembersInjector implements MembersInjector<RecordingFragment> {
	private final Provider<CompositeAnalytics> downloadControllerProvider;

	public RecordingFragmentMembersInjector(Provider<CompositeAnalytics> downloadControllerProvider) {
		this.downloadControllerProvider = downloadControllerProvider;
	}

	public static MembersInjector<RecordingFragment> create(Provider<CompositeAnalytics> downloadControllerProvider) {
		return new RecordingFragmentMembersInjector(downloadControllerProvider);
	}

	@Override
	public void injectMembers(RecordingFragment instance) {
		// Provider.get runs on every injection, so whether the same analytics object is reused
		// depends on the provider, not on this class.
		injectDownloadController(instance, downloadControllerProvider.get());
	}

	public static void injectDownloadController(RecordingFragment instance,
												CompositeAnalytics downloadController) {
		instance.downloadController = downloadController;
	}
}
