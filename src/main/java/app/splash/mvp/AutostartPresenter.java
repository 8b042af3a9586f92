/*
 * Moxy view state that passes autostart requests to attached views and records them in
 * mViewCommands. Each view method wraps its arguments in a command and hands it to mViewCommands
 * before and after the views run; it returns early when no view is attached. The command's apply
 * repeats the same call on a view later. Every command passes OneExecutionStateStrategy, which
 * matches AutostartView's annotations.
 */
package app.splash.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import android.content.Intent;

public class AutostartPresenter extends MvpViewState<AutostartView> implements AutostartView {

    @Override
    public void requestAutostart(Intent intent) {
        AutostartPresenter.RequestAutostartCommand command = new RequestAutostartCommand(intent);
        mViewCommands.beforeApply(command);
        // Returning here skips afterApply, so the command stays queued in mViewCommands for a view
        // that attaches later.
        if (hasNotView()) {
            return;
        }
        for (AutostartView view : mViews) {
            view.requestAutostart(intent);
        }
        mViewCommands.afterApply(command);
    }

    public class RequestAutostartCommand extends ViewCommand<AutostartView> {
        /**
         * Stored so that apply can pass the same Intent when the command is replayed.
         */
        public final Intent intent;

        RequestAutostartCommand(Intent intent) {
            super("requestAutostart", OneExecutionStateStrategy.class);
            this.intent = intent;
        }

        @Override
        public void apply(AutostartView mvpView) {
            mvpView.requestAutostart(intent);
        }
    }

    @Override
    public void requestOppoPermission() {
        AutostartPresenter.RequestOppoPermissionCommand command = new RequestOppoPermissionCommand();
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (AutostartView view : mViews) {
            view.requestOppoPermission();
        }
        mViewCommands.afterApply(command);
    }

    public class RequestOppoPermissionCommand extends ViewCommand<AutostartView> {
        RequestOppoPermissionCommand() {
            super("requestOppoPermission", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(AutostartView mvpView) {
            mvpView.requestOppoPermission();
        }
    }

}
