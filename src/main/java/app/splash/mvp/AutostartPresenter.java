package app.splash.mvp;

import android.content.Intent;

public class AutostartPresenter extends com.arellomobile.mvp.o.a_2<AutostartView> implements AutostartView {

    @Override
    public void requestAutostart(Intent intent) {
        AutostartPresenter.RequestAutostartCommand command = new RequestAutostartCommand(intent);
        a.b(command);
        if (b()) {
            return;
        }
        for (AutostartView view : b) {
            view.requestAutostart(intent);
        }
        a.a(command);
    }

    public class RequestAutostartCommand extends com.arellomobile.mvp.o.b_2<AutostartView> {
        /**
         * The same Intent instance is kept, not a copy. Changing it after the call changes what a
         * replay delivers.
         */
        public final Intent intent;

        RequestAutostartCommand(Intent intent) {
            super("requestAutostart", com.arellomobile.mvp.viewstate.strategy.c_2.class);
            this.intent = intent;
        }

        @Override
        public void a(AutostartView mvpView) {
            mvpView.requestAutostart(intent);
        }
    }

    @Override
    public void requestOppoPermission() {
        AutostartPresenter.RequestOppoPermissionCommand command = new RequestOppoPermissionCommand();
        a.b(command);
        if (b()) {
            return;
        }
        for (AutostartView view : b) {
            view.requestOppoPermission();
        }
        a.a(command);
    }

    /**
     * Takes no arguments, so every replay of this command is identical.
     */
    public class RequestOppoPermissionCommand extends com.arellomobile.mvp.o.b_2<AutostartView> {
        RequestOppoPermissionCommand() {
            super("requestOppoPermission", com.arellomobile.mvp.viewstate.strategy.c_2.class);
        }

        @Override
        public void a(AutostartView mvpView) {
            mvpView.requestOppoPermission();
        }
    }

}
