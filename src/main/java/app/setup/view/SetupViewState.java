package app.setup.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class SetupViewState extends MvpViewState<SetupView> implements SetupView {
    @Override
    public void requestRecordPermissions() {
        RequestRecordPermissionsCommand requestRecordPermissionsCommand = new RequestRecordPermissionsCommand();
        // The command is passed to mViewCommands.beforeApply before any view runs and to
        // mViewCommands.afterApply only after each view in mViews has run it; when hasNotView() is
        // true the views are skipped.
        mViewCommands.beforeApply(requestRecordPermissionsCommand);
        if(hasNotView()) {
            return;
        }
        for (SetupView v : mViews) {
            v.requestRecordPermissions();
        }
        mViewCommands.afterApply(requestRecordPermissionsCommand);
    }

    public class RequestRecordPermissionsCommand extends ViewCommand<SetupView> {
        RequestRecordPermissionsCommand() {
            // This strategy class must stay equal to SetupView's @StateStrategyType.
            super("requestRecordPermissions", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(SetupView mvpView) {
            mvpView.requestRecordPermissions();
        }
    }
}
