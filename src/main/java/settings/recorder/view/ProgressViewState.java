/*
 * Forwards show and hide progress calls to attached views and records each one as a command with
 * no arguments. Both commands pass AddToEndStrategy, so each call is appended to mViewCommands
 * instead of replacing an earlier one. A view attaching later replays them in call order. For
 * example, show, hide, show replays as three calls that leave the bar shown.
 */
package settings.recorder.view;

/**
 * Follows the same order as the other view states: command to mViewCommands.beforeApply, early
 * return if hasNotView() is true, each view in mViews called, then mViewCommands.afterApply.
 */
public class ProgressViewState extends com.arellomobile.mvp.viewstate.MvpViewState<ProgressView> implements ProgressView {

    @Override
    public void hideProgressBar() {
        HideProgressBarCommand hideProgressBarCommand = new HideProgressBarCommand();
        mViewCommands.beforeApply(hideProgressBarCommand);

        if (hasNotView()) {
            return;
        }

        // With no view attached, this loop is skipped, yet beforeApply has already received the
        // command.
        for (ProgressView progressView : mViews) {
            progressView.hideProgressBar();
        }

        mViewCommands.afterApply(hideProgressBarCommand);
    }
    /**
     * It has no fields, so instances differ only in when they were created and added.
     */
    public class HideProgressBarCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ProgressView> {
        HideProgressBarCommand() {
            // Both progress commands pass AddToEndStrategy, even though ProgressView carries no
            // @StateStrategyType annotation.
            super("hideProgressBar", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ProgressView mvpView) {
            mvpView.hideProgressBar();
        }
    }

    @Override
    public void showProgressBar() {
        ShowProgressBarCommand showProgressBarCommand = new ShowProgressBarCommand();
        mViewCommands.beforeApply(showProgressBarCommand);

        if (hasNotView()) {
            return;
        }

        for (ProgressView progressView : mViews) {
            progressView.showProgressBar();
        }

        mViewCommands.afterApply(showProgressBarCommand);
    }
    /**
     * Shares HideProgressBarCommand's shape and strategy. The two differ only in tag and target
     * method.
     */
    public class ShowProgressBarCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ProgressView> {
        ShowProgressBarCommand() {
            super("showProgressBar", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
        }

        @Override
        public void apply(ProgressView mvpView) {
            mvpView.showProgressBar();
        }
    }
}
