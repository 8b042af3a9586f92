package app.setup.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.c_2;

public class SetupViewState extends MvpViewState<SetupView> implements SetupView {
    @Override
    public void requestRecordPermissions() {
        RequestRecordPermissionsCommand requestRecordPermissionsCommand = new RequestRecordPermissionsCommand();
        // The command is passed to a.b before any view runs and to a.a only after each view in b
        // has run it; when b() is true the views are skipped.
        a.b(requestRecordPermissionsCommand);
        if(b()) {
            return;
        }
        for (SetupView v : b) {
            v.requestRecordPermissions();
        }
        a.a(requestRecordPermissionsCommand);
    }

    public class RequestRecordPermissionsCommand extends ViewCommand<SetupView> {
        RequestRecordPermissionsCommand() {
            // This strategy class must stay equal to SetupView's @StateStrategyType.
            super("requestRecordPermissions", c_2.class);
        }

        @Override
        public void a(SetupView mvpView) {
            mvpView.requestRecordPermissions();
        }
    }
}
