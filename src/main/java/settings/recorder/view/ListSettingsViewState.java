/*
 * Implements ListSettingsView by wrapping each call in a ViewCommand subclass that stores its
 * arguments, so the inherited mViewCommands can later pass them to a newly attached view through
 * apply(). Each command is a non-static inner class, so it keeps a reference to the
 * ListSettingsViewState that built it. The strategy class passed to super decides how a command is
 * kept. showDialog passes OneExecutionStateStrategy, and the three int setters pass
 * AddToEndSingleStrategy, which keeps only the latest command of each kind.
 */
package settings.recorder.view;

import id.caller.viewcaller.features.settings.presentation.ui.IntPair;

import java.util.ArrayList;

/**
 * View state for ListSettingsView. Each method builds a command, passes it to
 * mViewCommands.beforeApply, returns early if hasNotView() is true, calls each view in mViews, then
 * passes the same command to mViewCommands.afterApply.
 */
public class ListSettingsViewState extends com.arellomobile.mvp.viewstate.MvpViewState<ListSettingsView> implements ListSettingsView {

    @Override
    public void showDialog(ArrayList<IntPair> list, int value, String key) {
        // The arguments are captured before it is known whether any view is attached.
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(list, value, key);
        // Runs before the hasNotView() check, so it happens even when no view is called.
        mViewCommands.beforeApply(showDialogCommand);

        if (hasNotView()) {
            return;
        }

        // Attached views receive the original arguments directly, not through the command's
        // apply().
        for (ListSettingsView view : mViews) {
            view.showDialog(list, value, key);
        }

        // Never reached when hasNotView() is true.
        mViewCommands.afterApply(showDialogCommand);
    }

    /**
     * Because it passes OneExecutionStateStrategy, this command is not kept for replay after it
     * runs, so a view attaching later does not get the dialog again.
     */
    public class ShowDialogCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListSettingsView> {
        /**
         * Stores the caller's list reference, so later changes to that list show up whenever
         * apply() passes it on.
         */
        public final ArrayList<IntPair> items;
        /**
         * selectedIndex takes the value argument unchanged and is not checked against the size of
         * items.
         */
        public final int selectedIndex;
        public final String key;

        ShowDialogCommand(ArrayList<IntPair> items, int selectedIndex, String key) {
            // The first argument is the command's tag and is set to the interface method's name.
            super("showDialog", com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy.class);
            this.items = items;
            this.selectedIndex = selectedIndex;
            this.key = key;
        }

        @Override
        public void apply(ListSettingsView mvpView) {
            mvpView.showDialog(items, selectedIndex, key);
        }
    }

    @Override
    public void setStartupScreen(int v) {
        SetStartupScreenCommand setStartupScreenCommand = new SetStartupScreenCommand(v);
        mViewCommands.beforeApply(setStartupScreenCommand);

        if (hasNotView()) {
            return;
        }

        for (ListSettingsView view : mViews) {
            view.setStartupScreen(v);
        }

        mViewCommands.afterApply(setStartupScreenCommand);
    }

    public class SetStartupScreenCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListSettingsView> {
        /**
         * Holds the setStartupScreen argument exactly as given. apply() passes it back unchanged.
         */
        public final int startupScreen;

        SetStartupScreenCommand(int startupScreen) {
            // The setStartupScreen, setSortBy and setNameFormat commands all pass
            // AddToEndSingleStrategy, matching their interface annotations.
            super("setStartupScreen", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.startupScreen = startupScreen;
        }

        @Override
        public void apply(ListSettingsView mvpView) {
            mvpView.setStartupScreen(startupScreen);
        }
    }

    @Override
    public void setSortBy(int v1) {
        // Same path as setStartupScreen, with the argument stored as sortOrder.
        SetSortByCommand setSortByCommand = new SetSortByCommand(v1);
        mViewCommands.beforeApply(setSortByCommand);

        if (hasNotView()) {
            return;
        }

        for (ListSettingsView view : mViews) {
            view.setSortBy(v1);
        }

        mViewCommands.afterApply(setSortByCommand);
    }

    public class SetSortByCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListSettingsView> {
        /**
         * sortOrder is the setSortBy argument under another name.
         */
        public final int sortOrder;

        SetSortByCommand(int sortOrder) {
            super("setSortBy", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.sortOrder = sortOrder;
        }

        @Override
        public void apply(ListSettingsView mvpView) {
            mvpView.setSortBy(sortOrder);
        }
    }

    @Override
    public void setNameFormat(int v2) {
        // Same path again, with the argument stored as nameFormat.
        SetNameFormatCommand setNameFormatCommand = new SetNameFormatCommand(v2);
        mViewCommands.beforeApply(setNameFormatCommand);

        if (hasNotView()) {
            return;
        }

        for (ListSettingsView view : mViews) {
            view.setNameFormat(v2);
        }

        mViewCommands.afterApply(setNameFormatCommand);
    }

    /**
     * Example: setNameFormat(2) followed by setNameFormat(3) leaves only the command holding 3, so
     * a view that attaches later receives setNameFormat(3) once.
     */
    public class SetNameFormatCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ListSettingsView> {
        public final int nameFormat;

        SetNameFormatCommand(int nameFormat) {
            super("setNameFormat", com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy.class);
            this.nameFormat = nameFormat;
        }

        @Override
        public void apply(ListSettingsView mvpView) {
            mvpView.setNameFormat(nameFormat);
        }
    }
}
