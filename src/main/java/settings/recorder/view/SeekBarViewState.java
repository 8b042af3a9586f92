/*
 * Mirrors SeekBarView for the presenter side. Each call becomes a ViewCommand carrying its
 * arguments, is handed to mViewCommands, and is then sent directly to each attached view. The
 * dialog command passes OneExecutionStateStrategy, so it is not kept for replay once applied.
 * setShowAfterCall and setTimeout pass AddToEndSingleStrategy, so a view attaching later receives
 * only the latest value of each.
 */
package settings.recorder.view;

/**
 * View state for SeekBarView. Every method builds a command, passes it to
 * mViewCommands.beforeApply, returns if hasNotView() is true, calls each view in mViews, then
 * passes the same command to mViewCommands.afterApply.
 */
public class SeekBarViewState
        extends com.arellomobile.mvp.viewstate.MvpViewState<SeekBarView>
        implements SeekBarView {

    @Override
    public void showSeekBarDialog(int value, String key) {
        // value is the interface's initTime parameter under another name.
        ShowSeekBarDialogCommand showSeekBarDialogCommand = new ShowSeekBarDialogCommand(value, key);
        // This runs before the hasNotView() check, so the command is handed over even when no view
        // is called.
        mViewCommands.beforeApply(showSeekBarDialogCommand);

        if (hasNotView()) {
            return;
        }

        // Views get the raw arguments here, and apply() is not used on this path.
        for (SeekBarView seekBarView : mViews) {
            seekBarView.showSeekBarDialog(value, key);
        }

        // Reached only after every view in mViews got the call, and never when hasNotView() is
        // true.
        mViewCommands.afterApply(showSeekBarDialogCommand);
    }
    /**
     * Holds value and key exactly as given. apply() passes both back unchanged.
     */
    public class ShowSeekBarDialogCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SeekBarView> {
        public final int value;
        public final String key;

        ShowSeekBarDialogCommand(int value, String key) {
            super("showSeekBarDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.value = value;
            this.key = key;
        }

        @Override
        public void apply(SeekBarView mvpView) {
            mvpView.showSeekBarDialog(value, key);
        }
    }

    @Override
    public void setShowAfterCall(boolean enable, boolean notify) {
        // Same order as showSeekBarDialog, with the enable and notify pair captured first.
        SetShowAfterCallCommand setShowAfterCallCommand = new SetShowAfterCallCommand(enable, notify);
        mViewCommands.beforeApply(setShowAfterCallCommand);

        if (hasNotView()) {
            return;
        }

        for (SeekBarView seekBarView : mViews) {
            seekBarView.setShowAfterCall(enable, notify);
        }

        mViewCommands.afterApply(setShowAfterCallCommand);
    }
    /**
     * enable is stored in showAfterCall and notify in dismissAfterCall, and apply() passes them
     * back in that order, so setShowAfterCall(true, false) replays as setShowAfterCall(true,
     * false).
     */
    public class SetShowAfterCallCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SeekBarView> {
        public final boolean showAfterCall;
        public final boolean dismissAfterCall;

        SetShowAfterCallCommand(boolean showAfterCall, boolean dismissAfterCall) {
            super("setShowAfterCall", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.showAfterCall = showAfterCall;
            this.dismissAfterCall = dismissAfterCall;
        }

        @Override
        public void apply(SeekBarView mvpView) {
            mvpView.setShowAfterCall(showAfterCall, dismissAfterCall);
        }
    }

    @Override
    public void setTimeout(int timeout) {
        // timeout is not range checked here, and any int is recorded and forwarded.
        SetTimeoutCommand setTimeoutCommand = new SetTimeoutCommand(timeout);
        mViewCommands.beforeApply(setTimeoutCommand);

        if (hasNotView()) {
            return;
        }

        for (SeekBarView seekBarView : mViews) {
            seekBarView.setTimeout(timeout);
        }

        mViewCommands.afterApply(setTimeoutCommand);
    }
    /**
     * Example: setTimeout(10) followed by setTimeout(30) leaves only the command holding 30, so a
     * view that attaches later receives setTimeout(30).
     */
    public class SetTimeoutCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SeekBarView> {
        public final int timeout;

        SetTimeoutCommand(int timeout) {
            super("setTimeout", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.timeout = timeout;
        }

        @Override
        public void apply(SeekBarView mvpView) {
            mvpView.setTimeout(timeout);
        }
    }
}
