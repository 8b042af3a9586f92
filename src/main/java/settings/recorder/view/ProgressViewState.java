package settings.recorder.view;

/**
 * Follows the same order as the other view states: command to a.b, early return if b() is true,
 * each view in b called, then a.a.
 */
public class ProgressViewState extends com.arellomobile.mvp.o.a_2<ProgressView> implements ProgressView {

    @Override
    public void hideProgressBar() {
        HideProgressBarCommand hideProgressBarCommand = new HideProgressBarCommand();
        a.b(hideProgressBarCommand);

        if (b()) {
            return;
        }

        for (ProgressView progressView : b) {
            progressView.hideProgressBar();
        }

        a.a(hideProgressBarCommand);
    }
    public class HideProgressBarCommand extends com.arellomobile.mvp.o.b_2<ProgressView> {
        HideProgressBarCommand() {
            // Both progress commands pass b_2, even though ProgressView carries no
            // @StateStrategyType annotation.
            super("hideProgressBar", com.arellomobile.mvp.viewstate.strategy.b_2.class);
        }

        @Override
        public void a(ProgressView mvpView) {
            mvpView.hideProgressBar();
        }
    }

    @Override
    public void showProgressBar() {
        ShowProgressBarCommand showProgressBarCommand = new ShowProgressBarCommand();
        a.b(showProgressBarCommand);

        if (b()) {
            return;
        }

        for (ProgressView progressView : b) {
            progressView.showProgressBar();
        }

        a.a(showProgressBarCommand);
    }
    public class ShowProgressBarCommand extends com.arellomobile.mvp.o.b_2<ProgressView> {
        ShowProgressBarCommand() {
            super("showProgressBar", com.arellomobile.mvp.viewstate.strategy.b_2.class);
        }

        @Override
        public void a(ProgressView mvpView) {
            mvpView.showProgressBar();
        }
    }
}
