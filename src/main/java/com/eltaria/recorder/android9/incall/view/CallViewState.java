package com.eltaria.recorder.android9.incall.view;

import com.eltaria.recorder.android9.incall.model.CallStateView;

public class CallViewState extends com.arellomobile.mvp.o.a_2<CallView> implements CallView {
    @Override
    public void updateCallState(CallStateView callState) {

        UpdateViewCommand updateViewCommand = new UpdateViewCommand(callState);
        this.a.b(updateViewCommand);

        if (b()) {
            return;
        }

        for (CallView view : b) {
            view.updateCallState(callState);
        }
        this.a.a(updateViewCommand);

    }

    public class UpdateViewCommand extends com.arellomobile.mvp.o.b_2<CallView> {
        public final CallStateView callState;

        UpdateViewCommand(CallStateView callState) {
            super("updateView", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.callState = callState;
        }

        @Override
        public void a(CallView mvpView) {
            mvpView.updateCallState(callState);
        }
    }

}
