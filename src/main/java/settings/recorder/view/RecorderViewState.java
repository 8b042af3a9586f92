/*
 * Implements RecorderView for the recorder settings presenter. Every call the presenter makes
 * through getViewState() arrives here, is wrapped in a ViewCommand holding its arguments, and is
 * sent to each attached view. Each command's apply() repeats the original call, which lets
 * mViewCommands replay it to a view that attaches after the presenter acted. showDialog and
 * requestPermissions pass OneExecutionStateStrategy, so they are not replayed once run.
 * setRecorder and setRecordMethod pass AddToEndSingleStrategy, so only the latest command of each
 * is kept.
 */
package settings.recorder.view;

import id.caller.viewcaller.features.settings.presentation.ui.IntPair;

import java.util.ArrayList;

/**
 * View state for RecorderView. Every method builds the command, passes it to
 * mViewCommands.beforeApply, returns if hasNotView() is true, calls each view in mViews, then
 * passes the same command to mViewCommands.afterApply.
 */
public class RecorderViewState extends com.arellomobile.mvp.viewstate.MvpViewState<RecorderView> implements RecorderView {

    @Override
    public void showDialog(ArrayList<IntPair> list, int value, String key) {
        // The list, value and key are captured before hasNotView() is checked.
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(list, value, key);
        mViewCommands.beforeApply(showDialogCommand);

        if (hasNotView()) {
            return;
        }

        // Views get the original list reference, the same one the command holds.
        for (RecorderView view : mViews) {
            view.showDialog(list, value, key);
        }

        mViewCommands.afterApply(showDialogCommand);
    }

    @Override
    public void setRecorder(boolean enable, boolean notify) {
        // The command stores enable as enabled and notify as notify, keeping their order.
        SetRecorderCommand setRecorderCommand = new SetRecorderCommand(enable, notify);
        // Called before the hasNotView() check, so a setRecorder from onFirstViewAttach is handed
        // over even when hasNotView() is true.
        mViewCommands.beforeApply(setRecorderCommand);

        if (hasNotView()) {
            return;
        }

        // notify is forwarded exactly as the caller passed it.
        for (RecorderView view : mViews) {
            view.setRecorder(enable, notify);
        }

        // Not reached when hasNotView() is true.
        mViewCommands.afterApply(setRecorderCommand);
    }
    /**
     * Example: setRecorder(true, true) at first attach followed by setRecorder(false, false) after
     * a toggle leaves only the second command, so a view that attaches later receives (false,
     * false).
     */
    public class SetRecorderCommand extends com.arellomobile.mvp.viewstate.ViewCommand<RecorderView> {
        public final boolean enabled;
        public final boolean notify;

        SetRecorderCommand(boolean enable, boolean notify) {
            super("setRecorder", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.enabled = enable;
            this.notify = notify;
        }

        @Override
        public void apply(RecorderView mvpView) {
            mvpView.setRecorder(enabled, notify);
        }
    }

    @Override
    public void requestPermissions() {
        // There are no arguments to capture, so each command is built only to be recorded and
        // applied.
        RequestPermissionsCommand requestPermissionsCommand = new RequestPermissionsCommand();
        mViewCommands.beforeApply(requestPermissionsCommand);

        if (hasNotView()) {
            return;
        }

        for (RecorderView view : mViews) {
            view.requestPermissions();
        }

        mViewCommands.afterApply(requestPermissionsCommand);
    }
    /**
     * It holds no fields, and apply() only calls requestPermissions on the given view.
     */
    public class RequestPermissionsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<RecorderView> {
        RequestPermissionsCommand() {
            // Takes no arguments, so every instance carries only the method name and
            // OneExecutionStateStrategy.
            super("requestPermissions", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RecorderView mvpView) {
            mvpView.requestPermissions();
        }
    }

    @Override
    public void setRecordMethod(int v) {
        // v arrives unchecked, and any int is stored and forwarded.
        SetRecordMethodCommand setRecordMethodCommand = new SetRecordMethodCommand(v);
        mViewCommands.beforeApply(setRecordMethodCommand);

        if (hasNotView()) {
            return;
        }

        for (RecorderView view : mViews) {
            view.setRecordMethod(v);
        }

        mViewCommands.afterApply(setRecordMethodCommand);
    }
    /**
     * recordMethod holds the setRecordMethod argument, and apply() passes it back unchanged.
     */
    public class SetRecordMethodCommand extends com.arellomobile.mvp.viewstate.ViewCommand<RecorderView> {
        public final int recordMethod;

        SetRecordMethodCommand(int recordMethod) {
            super("setRecordMethod", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.recordMethod = recordMethod;
        }

        @Override
        public void apply(RecorderView mvpView) {
            mvpView.setRecordMethod(recordMethod);
        }
    }

    /**
     * This class is nested, so its simple name does not clash with
     * ListSettingsViewState.ShowDialogCommand even though the two look alike.
     */
    public class ShowDialogCommand extends com.arellomobile.mvp.viewstate.ViewCommand<RecorderView> {
        public final ArrayList<IntPair> items;
        public final int selectedIndex;
        public final String key;

        /**
         * The parameters are renamed: list becomes items and value becomes selectedIndex.
         */
        ShowDialogCommand(ArrayList<IntPair> list, int value, String key) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            // Keeps the list reference as passed, so the presenter's list is the one handed back
            // in apply().
            this.items = list;
            this.selectedIndex = value;
            this.key = key;
        }

        @Override
        public void apply(RecorderView mvpView) {
            mvpView.showDialog(items, selectedIndex, key);
        }
    }

}
