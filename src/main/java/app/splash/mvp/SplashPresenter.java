package app.splash.mvp;

import id.caller.viewcaller.features.splash.ui.SplashFragment;

/**
 * Each view method has a matching command class. The method passes its command to a.b first and
 * returns if b() is true. Otherwise it calls every view in b, then passes the same command to a.a.
 */
public class SplashPresenter extends com.arellomobile.mvp.o.a_2<SplashView> implements SplashView {

    @Override
    public void showUserConsentDialog(SplashFragment.AcknowledgmentListener listener) {
        // The listener is stored in the command, so a replay through the command hands views the
        // same listener instance.
        SplashPresenter.ShowUserConsentDialogCommand command = new ShowUserConsentDialogCommand(listener);
        a.b(command);
        // This return comes after a.b, so a.b receives the command even when no view is called.
        if (b()) {
            return;
        }
        for (SplashView view : b) {
            view.showUserConsentDialog(listener);
        }
        a.a(command);
    }

    public class ShowUserConsentDialogCommand extends com.arellomobile.mvp.o.b_2<SplashView> {
        public final SplashFragment.AcknowledgmentListener listener;

        ShowUserConsentDialogCommand(SplashFragment.AcknowledgmentListener listener) {
            super("showUserConsentDialog", com.arellomobile.mvp.viewstate.strategy.c_2.class);
            this.listener = listener;
        }

        /**
         * Repeats the original call on one view with the stored arguments.
         */
        @Override
        public void a(SplashView mvpView) {
            mvpView.showUserConsentDialog(listener);
        }
    }

    @Override
    public void requestPermissions() {
        SplashPresenter.RequestPermissionsCommand command = new RequestPermissionsCommand();
        a.b(command);
        if (b()) {
            return;
        }
        for (SplashView view : b) {
            view.requestPermissions();
        }
        a.a(command);
    }

    public class RequestPermissionsCommand extends com.arellomobile.mvp.o.b_2<SplashView> {
        RequestPermissionsCommand() {
            super("requestPermissions", com.arellomobile.mvp.viewstate.strategy.c_2.class);
        }

        @Override
        public void a(SplashView mvpView) {
            mvpView.requestPermissions();
        }
    }

    @Override
    public void requestBatteryOptimization() {
        SplashPresenter.RequestBatteryOptimizationCommand command = new RequestBatteryOptimizationCommand();
        a.b(command);
        if (b()) {
            return;
        }
        for (SplashView view : b) {
            view.requestBatteryOptimization();
        }
        a.a(command);
    }

    public class RequestBatteryOptimizationCommand extends com.arellomobile.mvp.o.b_2<SplashView> {
        RequestBatteryOptimizationCommand() {
            super("requestBatteryOptimization", com.arellomobile.mvp.viewstate.strategy.c_2.class);
        }

        @Override
        public void a(SplashView mvpView) {
            mvpView.requestBatteryOptimization();
        }
    }

    @Override
    public void requestSetAsDefaultDialer() {
        SplashPresenter.RequestSetAsDefaultDialerCommand command = new RequestSetAsDefaultDialerCommand();
        a.b(command);
        if (b()) {
            return;
        }
        for (SplashView view : b) {
            view.requestSetAsDefaultDialer();
        }
        a.a(command);
    }

    public class RequestSetAsDefaultDialerCommand extends com.arellomobile.mvp.o.b_2<SplashView> {
        RequestSetAsDefaultDialerCommand() {
            super("requestSetAsDefaultDialer", com.arellomobile.mvp.viewstate.strategy.c_2.class);
        }

        @Override
        public void a(SplashView mvpView) {
            mvpView.requestSetAsDefaultDialer();
        }
    }

    @Override
    public void initFacebookKit() {
        SplashPresenter.InitFacebookKitCommand command = new InitFacebookKitCommand();
        a.b(command);
        if (b()) {
            return;
        }
        for (SplashView view : b) {
            view.initFacebookKit();
        }
        a.a(command);
    }

    public class InitFacebookKitCommand extends com.arellomobile.mvp.o.b_2<SplashView> {
        InitFacebookKitCommand() {
            super("initFacebookKit", com.arellomobile.mvp.viewstate.strategy.c_2.class);
        }

        @Override
        public void a(SplashView mvpView) {
            mvpView.initFacebookKit();
        }
    }

    @Override
    public void requestDraw() {
        // When adding methods, keep this order: a.b, then the b() check, then the views, then a.a.
        SplashPresenter.RequestDrawCommand command = new RequestDrawCommand();
        a.b(command);
        if (b()) {
            return;
        }
        for (SplashView view : b) {
            view.requestDraw();
        }
        a.a(command);
    }

    public class RequestDrawCommand extends com.arellomobile.mvp.o.b_2<SplashView> {
        RequestDrawCommand() {
            super("requestDraw", com.arellomobile.mvp.viewstate.strategy.c_2.class);
        }

        @Override
        public void a(SplashView mvpView) {
            mvpView.requestDraw();
        }
    }
}
