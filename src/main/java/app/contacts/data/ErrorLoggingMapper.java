package app.contacts.data;

import com.crashlytics.android.Crashlytics;

import app.calls.model.ProfileInfo;

import e.a.x.i_2;

/**
 * Logs the error it receives and always returns the profile it was built with, so a failure yields
 * the unidentified profile.
 */
public final class ErrorLoggingMapper implements i_2 {

	private final ProfileInfo profile;

	public ErrorLoggingMapper(ProfileInfo profile) {
		this.profile = profile;
	}

	@Override
	public final Object apply(Object obj) {
		ProfileInfo profileInfo = this.profile;
		// Any input that is not a Throwable fails here with ClassCastException.
		Throwable t = (Throwable) obj;
		Crashlytics.logException(t);
		l.a.a_2.a(t);

		return profileInfo;
	}
}
