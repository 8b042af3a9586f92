package app.calls.profile;

import app.calls.model.CallRecord;
import app.calls.model.ProfileInfo;

import com.arellomobile.mvp.o.b_2;

import java.util.List;

/**
 * Forwards each ProfileView call to every attached view and also builds a command object that can
 * repeat the same call on a view later.
 */
public class ProfileViewPresenter extends com.arellomobile.mvp.o.a_2<ProfileView> implements ProfileView {

	@Override
	public void updateProfileInfo(ProfileInfo profile) {
		UpdateProfileInfoCommand command = new UpdateProfileInfoCommand(profile);
		a.b(command);

		// When b() is true, the attached views are not called and a.a(command) is skipped; only
		// a.b(command) has run.
		if (b()) { return; }

		for (ProfileView view : b) {
			view.updateProfileInfo(profile);
		}

		a.a(command);
	}

	@Override
	public void updateCallsInfo(List<CallRecord> calls) {
		UpdateCallsInfoCommand command = new UpdateCallsInfoCommand(calls);
		a.b(command);

		if (b()) { return; }

		for (ProfileView view : b) {
			view.updateCallsInfo(calls);
		}

		a.a(command);
	}

	/**
	 * Holds the profile and, in a(view), repeats updateProfileInfo on the given view.
	 */
	public class UpdateProfileInfoCommand extends b_2<ProfileView> {
		public final ProfileInfo profile;

		UpdateProfileInfoCommand(ProfileInfo profile) {
			super("updateProfileInfo", com.arellomobile.mvp.viewstate.strategy.a_2.class);
			this.profile = profile;
		}

		@Override
		public void a(ProfileView view) { view.updateProfileInfo(profile); }
	}

	/**
	 * Holds the call list and, in a(view), repeats updateCallsInfo on the given view.
	 */
	public class UpdateCallsInfoCommand extends b_2<ProfileView> {
		public final List<CallRecord> calls;

		UpdateCallsInfoCommand(List<CallRecord> calls) {
			super("updateCallsInfo", com.arellomobile.mvp.viewstate.strategy.a_2.class);
			this.calls = calls;
		}

		@Override
		public void a(ProfileView view) { view.updateCallsInfo(calls); }
	}

}
