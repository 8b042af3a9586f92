/*
 * Used as an onErrorReturn mapper: it reports the Throwable to Crashlytics and Timber, then
 * returns the ProfileInfo given at construction, so the stream continues with that profile.
 */
package app.contacts.data;

import timber.log.Timber;

import com.crashlytics.android.Crashlytics;

import app.calls.model.ProfileInfo;

import io.reactivex.functions.Function;

public final class ErrorLoggingMapper implements Function {

	private final ProfileInfo profile;

	public ErrorLoggingMapper(ProfileInfo profile) {
		this.profile = profile;
	}

	@Override
	public final Object apply(Object obj) {
		ProfileInfo profileInfo = this.profile;
		Throwable t = (Throwable) obj;
		Crashlytics.logException(t);
		Timber.e(t);

		return profileInfo;
	}
}
