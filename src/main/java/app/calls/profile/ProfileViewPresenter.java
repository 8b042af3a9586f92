package app.calls.profile;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import app.calls.model.CallRecord;
import app.calls.model.ProfileInfo;

import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

/**
 * Forwards each ProfileView call to every attached view and also builds a command object that can
 * repeat the same call on a view later.
 */
public class ProfileViewPresenter extends MvpViewState<ProfileView> implements ProfileView {

	@Override
	public void updateProfileInfo(ProfileInfo profile) {
		UpdateProfileInfoCommand command = new UpdateProfileInfoCommand(profile);
		mViewCommands.beforeApply(command);

		// When hasNotView() is true, the attached views are not called and
		// mViewCommands.afterApply(command) is skipped; only mViewCommands.beforeApply(command) has
		// run.
		if (hasNotView()) { return; }

		for (ProfileView view : mViews) {
			view.updateProfileInfo(profile);
		}

		mViewCommands.afterApply(command);
	}

	@Override
	public void updateCallsInfo(List<CallRecord> calls) {
		UpdateCallsInfoCommand command = new UpdateCallsInfoCommand(calls);
		mViewCommands.beforeApply(command);

		if (hasNotView()) { return; }

		for (ProfileView view : mViews) {
			view.updateCallsInfo(calls);
		}

		mViewCommands.afterApply(command);
	}

	/**
	 * Holds the profile and, in apply(view), repeats updateProfileInfo on the given view.
	 */
	public class UpdateProfileInfoCommand extends ViewCommand<ProfileView> {
		public final ProfileInfo profile;

		UpdateProfileInfoCommand(ProfileInfo profile) {
			super("updateProfileInfo", AddToEndSingleStrategy.class);
			this.profile = profile;
		}

		@Override
		public void apply(ProfileView view) { view.updateProfileInfo(profile); }
	}

	/**
	 * Holds the call list and, in apply(view), repeats updateCallsInfo on the given view.
	 */
	public class UpdateCallsInfoCommand extends ViewCommand<ProfileView> {
		public final List<CallRecord> calls;

		UpdateCallsInfoCommand(List<CallRecord> calls) {
			super("updateCallsInfo", AddToEndSingleStrategy.class);
			this.calls = calls;
		}

		@Override
		public void apply(ProfileView view) { view.updateCallsInfo(calls); }
	}

}
