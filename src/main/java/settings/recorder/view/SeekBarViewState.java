package settings.recorder.view;

/**
 * View state for SeekBarView. Every method builds a command, passes it to a.b, returns if b() is
 * true, calls each view in b, then passes the same command to a.a.
 */
public class SeekBarViewState
        extends com.arellomobile.mvp.o.a_2<SeekBarView>
        implements SeekBarView {

    @Override
    public void showSeekBarDialog(int value, String key) {
        ShowSeekBarDialogCommand showSeekBarDialogCommand = new ShowSeekBarDialogCommand(value, key);
        // This runs before the b() check, so the command is handed over even when no view is
        // called.
        a.b(showSeekBarDialogCommand);

        if (b()) {
            return;
        }

        for (SeekBarView seekBarView : b) {
            seekBarView.showSeekBarDialog(value, key);
        }

        // Reached only after every view in b got the call, and never when b() is true.
        a.a(showSeekBarDialogCommand);
    }
    public class ShowSeekBarDialogCommand extends com.arellomobile.mvp.o.b_2<SeekBarView> {
        public final int value;
        public final String key;

        ShowSeekBarDialogCommand(int value, String key) {
            // Keep this strategy class the same as the @StateStrategyType on
            // SeekBarView.showSeekBarDialog.
            super("showSeekBarDialog", com.arellomobile.mvp.viewstate.strategy.c_2.class);
            this.value = value;
            this.key = key;
        }

        @Override
        public void a(SeekBarView mvpView) {
            mvpView.showSeekBarDialog(value, key);
        }
    }

    @Override
    public void setShowAfterCall(boolean enable, boolean notify) {
        SetShowAfterCallCommand setShowAfterCallCommand = new SetShowAfterCallCommand(enable, notify);
        a.b(setShowAfterCallCommand);

        if (b()) {
            return;
        }

        for (SeekBarView seekBarView : b) {
            seekBarView.setShowAfterCall(enable, notify);
        }

        a.a(setShowAfterCallCommand);
    }
    public class SetShowAfterCallCommand extends com.arellomobile.mvp.o.b_2<SeekBarView> {
        public final boolean showAfterCall;
        public final boolean dismissAfterCall;

        /**
         * The fields are named showAfterCall and dismissAfterCall, but they hold the enable and
         * notify arguments in that order.
         */
        SetShowAfterCallCommand(boolean showAfterCall, boolean dismissAfterCall) {
            super("setShowAfterCall", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.showAfterCall = showAfterCall;
            this.dismissAfterCall = dismissAfterCall;
        }

        @Override
        public void a(SeekBarView mvpView) {
            mvpView.setShowAfterCall(showAfterCall, dismissAfterCall);
        }
    }

    @Override
    public void setTimeout(int timeout) {
        SetTimeoutCommand setTimeoutCommand = new SetTimeoutCommand(timeout);
        a.b(setTimeoutCommand);

        if (b()) {
            return;
        }

        for (SeekBarView seekBarView : b) {
            seekBarView.setTimeout(timeout);
        }

        a.a(setTimeoutCommand);
    }
    public class SetTimeoutCommand extends com.arellomobile.mvp.o.b_2<SeekBarView> {
        public final int timeout;

        SetTimeoutCommand(int timeout) {
            super("setTimeout", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.timeout = timeout;
        }

        @Override
        public void a(SeekBarView mvpView) {
            mvpView.setTimeout(timeout);
        }
    }
}
