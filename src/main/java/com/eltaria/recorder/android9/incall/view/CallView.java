package com.eltaria.recorder.android9.incall.view;

import com.arellomobile.mvp.j_2;
import com.arellomobile.mvp.viewstate.strategy.StateStrategyType;
import com.eltaria.recorder.android9.incall.model.CallStateView;

public interface CallView extends j_2 {

    @StateStrategyType(com.arellomobile.mvp.viewstate.strategy.a_2.class)
    void updateCallState(CallStateView callState);

}
