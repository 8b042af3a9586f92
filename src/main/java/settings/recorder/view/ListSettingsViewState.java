package settings.recorder.view;

import id.caller.viewcaller.features.settings.presentation.ui.IntPair;

import java.util.ArrayList;

/**
 * View state for ListSettingsView. Each method builds a command, passes it to a.b, returns early
 * if b() is true, calls each view in b, then passes the same command to a.a.
 */
public class ListSettingsViewState extends com.arellomobile.mvp.o.a_2<ListSettingsView> implements ListSettingsView {

    @Override
    public void showDialog(ArrayList<IntPair> list, int value, String key) {
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(list, value, key);
        // Runs before the b() check, so it happens even when no view is called.
        a.b(showDialogCommand);

        if (b()) {
            return;
        }

        for (ListSettingsView view : b) {
            view.showDialog(list, value, key);
        }

        // Never reached when b() is true.
        a.a(showDialogCommand);
    }

    public class ShowDialogCommand extends com.arellomobile.mvp.o.b_2<ListSettingsView> {
        /**
         * Stores the caller's list reference, so later changes to that list show up whenever a()
         * passes it on.
         */
        public final ArrayList<IntPair> items;
        public final int selectedIndex;
        public final String key;

        ShowDialogCommand(ArrayList<IntPair> items, int selectedIndex, String key) {
            // Must stay the same strategy class as the @StateStrategyType on
            // ListSettingsView.showDialog.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.c_2.class);
            this.items = items;
            this.selectedIndex = selectedIndex;
            this.key = key;
        }

        @Override
        public void a(ListSettingsView mvpView) {
            mvpView.showDialog(items, selectedIndex, key);
        }
    }

    @Override
    public void setStartupScreen(int v) {
        SetStartupScreenCommand setStartupScreenCommand = new SetStartupScreenCommand(v);
        a.b(setStartupScreenCommand);

        if (b()) {
            return;
        }

        for (ListSettingsView view : b) {
            view.setStartupScreen(v);
        }

        a.a(setStartupScreenCommand);
    }

    public class SetStartupScreenCommand extends com.arellomobile.mvp.o.b_2<ListSettingsView> {
        public final int startupScreen;

        SetStartupScreenCommand(int startupScreen) {
            // The setStartupScreen, setSortBy and setNameFormat commands all pass a_2, matching
            // their interface annotations.
            super("setStartupScreen", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.startupScreen = startupScreen;
        }

        @Override
        public void a(ListSettingsView mvpView) {
            mvpView.setStartupScreen(startupScreen);
        }
    }

    @Override
    public void setSortBy(int v1) {
        SetSortByCommand setSortByCommand = new SetSortByCommand(v1);
        a.b(setSortByCommand);

        if (b()) {
            return;
        }

        for (ListSettingsView view : b) {
            view.setSortBy(v1);
        }

        a.a(setSortByCommand);
    }

    public class SetSortByCommand extends com.arellomobile.mvp.o.b_2<ListSettingsView> {
        public final int sortOrder;

        SetSortByCommand(int sortOrder) {
            super("setSortBy", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.sortOrder = sortOrder;
        }

        @Override
        public void a(ListSettingsView mvpView) {
            mvpView.setSortBy(sortOrder);
        }
    }

    @Override
    public void setNameFormat(int v2) {
        SetNameFormatCommand setNameFormatCommand = new SetNameFormatCommand(v2);
        a.b(setNameFormatCommand);

        if (b()) {
            return;
        }

        for (ListSettingsView view : b) {
            view.setNameFormat(v2);
        }

        a.a(setNameFormatCommand);
    }

    public class SetNameFormatCommand extends com.arellomobile.mvp.o.b_2<ListSettingsView> {
        public final int nameFormat;

        SetNameFormatCommand(int nameFormat) {
            super("setNameFormat", com.arellomobile.mvp.viewstate.strategy.a_2.class);
            this.nameFormat = nameFormat;
        }

        @Override
        public void a(ListSettingsView mvpView) {
            mvpView.setNameFormat(nameFormat);
        }
    }
}
