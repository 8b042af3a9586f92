package settings.recorder.view;

import id.caller.viewcaller.features.settings.presentation.ui.IntPair;

import java.util.ArrayList;

/**
 * View state for RecorderView. Every method builds the command, passes it to a.b, returns if b()
 * is true, calls each view in b, then passes the same command to a.a.
 */
public class RecorderViewState extends com.arellomobile.mvp.o.a_2<RecorderView> implements RecorderView {

    @Override
    public void showDialog(ArrayList<IntPair> list, int value, String key) {
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(list, value, key);
        a.b(showDialogCommand);

        if (b()) {
            return;
        }

        for (RecorderView view : b) {
            view.showDialog(list, value, key);
        }

        a.a(showDialogCommand);
    }

    @Override
    public void setRecorder(boolean enable, boolean notify) {
        SetRecorderCommand setRecorderCommand = new SetRecorderCommand(enable, notify);
        // Called before the b() check, so a setRecorder from onFirstViewAttach is handed over even
        // when b() is true.
        a.b(setRecorderCommand);

        if (b()) {
            return;
        }

        for (RecorderView view : b) {
            view.setRecorder(enable, notify);
        }

        // Not reached when b() is true.
        a.a(setRecorderCommand);
    }
    public class SetRecorderCommand extends com.arellomobile.mvp.o.b_2<RecorderView> {
        public final boolean enabled;
        public final boolean notify;

        SetRecorderCommand(boolean enable, boolean notify) {
            super("setRecorder", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.enabled = enable;
            this.notify = notify;
        }

        @Override
        public void a(RecorderView mvpView) {
            mvpView.setRecorder(enabled, notify);
        }
    }

    @Override
    public void requestPermissions() {
        RequestPermissionsCommand requestPermissionsCommand = new RequestPermissionsCommand();
        a.b(requestPermissionsCommand);

        if (b()) {
            return;
        }

        for (RecorderView view : b) {
            view.requestPermissions();
        }

        a.a(requestPermissionsCommand);
    }
    public class RequestPermissionsCommand extends com.arellomobile.mvp.o.b_2<RecorderView> {
        RequestPermissionsCommand() {
            // Takes no arguments, so every instance carries only the method name and c_2.
            super("requestPermissions", com.arellomobile.mvp.viewstate.strategy.c_2.class);
        }

        @Override
        public void a(RecorderView mvpView) {
            mvpView.requestPermissions();
        }
    }

    @Override
    public void setRecordMethod(int v) {
        SetRecordMethodCommand setRecordMethodCommand = new SetRecordMethodCommand(v);
        a.b(setRecordMethodCommand);

        if (b()) {
            return;
        }

        for (RecorderView view : b) {
            view.setRecordMethod(v);
        }

        a.a(setRecordMethodCommand);
    }
    public class SetRecordMethodCommand extends com.arellomobile.mvp.o.b_2<RecorderView> {
        public final int recordMethod;

        SetRecordMethodCommand(int recordMethod) {
            // This strategy class must match the annotation on RecorderView.setRecordMethod.
            super("setRecordMethod", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.recordMethod = recordMethod;
        }

        @Override
        public void a(RecorderView mvpView) {
            mvpView.setRecordMethod(recordMethod);
        }
    }

    public class ShowDialogCommand extends com.arellomobile.mvp.o.b_2<RecorderView> {
        public final ArrayList<IntPair> items;
        public final int selectedIndex;
        public final String key;

        ShowDialogCommand(ArrayList<IntPair> list, int value, String key) {
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.c_2.class);
            // Keeps the list reference as passed, so the presenter's list is the one handed back
            // in a().
            this.items = list;
            this.selectedIndex = value;
            this.key = key;
        }

        @Override
        public void a(RecorderView mvpView) {
            mvpView.showDialog(items, selectedIndex, key);
        }
    }

}
