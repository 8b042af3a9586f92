/*
 * Moxy view state that passes updateViews(value) to attached ViewUpdateView instances; when none
 * is attached, it keeps the command in mViewCommands for one later delivery.
 */
package app.splash.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class ViewUpdatePresenter extends MvpViewState<ViewUpdateView> implements ViewUpdateView {

    @Override
    public void updateViews(int value) {
        ViewUpdatePresenter.UpdateViewsCommand command = new UpdateViewsCommand(value);
        mViewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ViewUpdateView view : mViews) {
            view.updateViews(value);
        }
        mViewCommands.afterApply(command);
    }

    public class UpdateViewsCommand extends ViewCommand<ViewUpdateView> {
        /**
         * Stored so that a queued command delivers the same int it was created with; for example,
         * 5 reaches a later view as 5.
         */
        public final int value;

        UpdateViewsCommand(int value) {
            super("updateViews", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public void apply(ViewUpdateView mvpView) {
            mvpView.updateViews(value);
        }
    }

}
