/*
 * Moxy view state for CallView that records every updateCallState as a command and forwards it to
 * all attached views.
 */
package com.eltaria.recorder.android9.incall.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;
import com.eltaria.recorder.android9.call.model.CallStateView;

public class CallViewState extends MvpViewState<CallView> implements CallView {
    @Override
    public void updateCallState(CallStateView callState) {

        UpdateViewCommand updateViewCommand = new UpdateViewCommand(callState);
        // Recorded before the view check, so a state sent while no view is attached is kept and
        // applied when a view attaches.
        this.mViewCommands.beforeApply(updateViewCommand);

        if (hasNotView()) {
            return;
        }

        for (CallView view : mViews) {
            view.updateCallState(callState);
        }
        this.mViewCommands.afterApply(updateViewCommand);

    }

    /**
     * Tagged updateView with AddToEndSingleStrategy, so a newer update replaces the older one in
     * the command queue.
     */
    public class UpdateViewCommand extends ViewCommand<CallView> {
        public final CallStateView callState;

        UpdateViewCommand(CallStateView callState) {
            super("updateView", AddToEndSingleStrategy.class);
            this.callState = callState;
        }

        @Override
        public void apply(CallView mvpView) {
            mvpView.updateCallState(callState);
        }
    }

}
