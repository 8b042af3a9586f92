/*
 * Moxy view state for the splash screen: a call here reaches the attached SplashView instances
 * now, or is kept in mViewCommands for one later delivery. Of the six commands, only
 * ShowUserConsentDialogCommand holds state, the AcknowledgmentListener, so that apply can pass it
 * back. With OneExecutionStateStrategy, afterApply removes a command once it has been applied.
 */
package app.splash.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

import id.caller.viewcaller.features.splash.ui.SplashFragment;

/**
 * Each view method has a matching command class. The method passes its command to
 * mViewCommands.beforeApply first and returns if hasNotView() is true. Otherwise it calls every
 * view in mViews, then passes the same command to mViewCommands.afterApply.
 */
public class SplashPresenter extends MvpViewState<SplashView> implements SplashView {

    @Override
    public void showUserConsentDialog(SplashFragment.AcknowledgmentListener listener) {
        // Each call makes a new command, so two calls while no view is attached queue two
        // commands, each with its own listener.
        SplashPresenter.ShowUserConsentDialogCommand command = new ShowUserConsentDialogCommand(listener);
        mViewCommands.beforeApply(command);
        // This return comes after mViewCommands.beforeApply, so mViewCommands.beforeApply receives
        // the command even when no view is called.
        if (hasNotView()) {
            return;
        }
        for (SplashView view : mViews) {
            view.showUserConsentDialog(listener);
        }
        // afterApply runs only after every view has been called; it then removes the command, so a
        // view that reattaches does not see the dialog again.
        mViewCommands.afterApply(command);
    }

    public class ShowUserConsentDialogCommand extends ViewCommand<SplashView> {
        /**
         * The command keeps the listener, and whatever the listener references, reachable until
         * the command is applied or dropped.
         */
        public final SplashFragment.AcknowledgmentListener listener;

        ShowUserConsentDialogCommand(SplashFragment.AcknowledgmentListener listener) {
            super("showUserConsentDialog", OneExecutionStateStrategy.class);
            this.listener = listener;
        }

        @Override
        public void apply(SplashView mvpView) {
            // Passes the stored listener, so a replayed dialog reports back through the same
            // callback as the original call.
            mvpView.showUserConsentDialog(listener);
        }
    }

    @Override
    public void requestPermissions() {
        SplashPresenter.RequestPermissionsCommand command = new RequestPermissionsCommand();
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SplashView view : mViews) {
            view.requestPermissions();
        }
        // If a view's requestPermissions throws, this line is not reached and the command stays
        // queued.
        mViewCommands.afterApply(command);
    }

    public class RequestPermissionsCommand extends ViewCommand<SplashView> {
        /**
         * Carries no arguments; apply only needs to call the view method again.
         */
        RequestPermissionsCommand() {
            super("requestPermissions", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.requestPermissions();
        }
    }

    @Override
    public void requestBatteryOptimization() {
        SplashPresenter.RequestBatteryOptimizationCommand command = new RequestBatteryOptimizationCommand();
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // mViews holds only the views attached now; a view that attaches later gets the command
        // from the queue instead.
        for (SplashView view : mViews) {
            view.requestBatteryOptimization();
        }
        mViewCommands.afterApply(command);
    }

    public class RequestBatteryOptimizationCommand extends ViewCommand<SplashView> {
        RequestBatteryOptimizationCommand() {
            super("requestBatteryOptimization", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.requestBatteryOptimization();
        }
    }

    @Override
    public void requestSetAsDefaultDialer() {
        SplashPresenter.RequestSetAsDefaultDialerCommand command = new RequestSetAsDefaultDialerCommand();
        // A second call while no view is attached adds a second queued command instead of
        // replacing the first.
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SplashView view : mViews) {
            view.requestSetAsDefaultDialer();
        }
        mViewCommands.afterApply(command);
    }

    public class RequestSetAsDefaultDialerCommand extends ViewCommand<SplashView> {
        RequestSetAsDefaultDialerCommand() {
            super("requestSetAsDefaultDialer", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.requestSetAsDefaultDialer();
        }
    }

    @Override
    public void initFacebookKit() {
        SplashPresenter.InitFacebookKitCommand command = new InitFacebookKitCommand();
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        // With several views attached, initFacebookKit runs once per view.
        for (SplashView view : mViews) {
            view.initFacebookKit();
        }
        mViewCommands.afterApply(command);
    }

    public class InitFacebookKitCommand extends ViewCommand<SplashView> {
        InitFacebookKitCommand() {
            super("initFacebookKit", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.initFacebookKit();
        }
    }

    @Override
    public void requestDraw() {
        // When adding methods, keep this order: mViewCommands.beforeApply, then the hasNotView()
        // check, then the views, then mViewCommands.afterApply.
        SplashPresenter.RequestDrawCommand command = new RequestDrawCommand();
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (SplashView view : mViews) {
            view.requestDraw();
        }
        mViewCommands.afterApply(command);
    }

    public class RequestDrawCommand extends ViewCommand<SplashView> {
        RequestDrawCommand() {
            // The string passed to super is the command's tag and matches the view method name.
            super("requestDraw", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SplashView mvpView) {
            mvpView.requestDraw();
        }
    }
}
