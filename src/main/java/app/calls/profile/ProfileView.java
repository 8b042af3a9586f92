/*
 * Declares the two profile screen callbacks; both use AddToEndSingleStrategy, so the view state
 * keeps only the latest command of each kind and replays it to views that attach.
 */
package app.calls.profile;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;

import app.calls.model.CallRecord;
import app.calls.model.ProfileInfo;

import java.util.List;

public interface ProfileView extends MvpView {

	@StateStrategyType(AddToEndSingleStrategy.class)
	void updateProfileInfo(ProfileInfo profile);

	@StateStrategyType(AddToEndSingleStrategy.class)
	void updateCallsInfo(List<CallRecord> calls);

}
