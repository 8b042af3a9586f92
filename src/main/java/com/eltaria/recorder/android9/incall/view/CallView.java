/*
 * View contract for the call screen with a single command; AddToEndSingleStrategy keeps only the
 * latest state and replays it to a reattached view.
 */
package com.eltaria.recorder.android9.incall.view;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.eltaria.recorder.android9.call.model.CallStateView;

public interface CallView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void updateCallState(CallStateView callState);

}
