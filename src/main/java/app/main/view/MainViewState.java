/*
 * Lets MainView calls survive while no view is attached, and replays them to views that attach
 * later. Each command carries its method name as a tag, together with AddToEndSingleStrategy, so a
 * newer call of a method replaces the buffered older one. Calls to different methods are kept side
 * by side.
 */
package app.main.view;

import com.arellomobile.mvp.viewstate.strategy.AddToEndSingleStrategy;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;

/**
 * Every MainView call is wrapped in a command, handed to mViewCommands, and forwarded to each view
 * in mViews. All four methods keep the same order of steps.
 */
public class MainViewState extends MvpViewState<MainView> implements MainView {
  @Override public void toggleFab(boolean visible) {
    ToggleFabCommand command = new ToggleFabCommand(visible);
    // mViewCommands.beforeApply gets the command before the hasNotView() check, so it is reached
    // even when no view is called. mViewCommands.afterApply runs only after every view in mViews
    // got the call.
    mViewCommands.beforeApply(command);
    // With no view attached, the command is already in the buffer, so the value is only deferred
    // until a view attaches.
    if (hasNotView()) return;
    for (MainView view : mViews) {
      view.toggleFab(visible);
    }
    mViewCommands.afterApply(command);
  }

  @Override public void toggleMode(int mode) {
    ToggleModeCommand command = new ToggleModeCommand(mode);
    // This follows the same sequence as toggleFab: buffer first, then live views, then afterApply.
    mViewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (MainView view : mViews) {
      view.toggleMode(mode);
    }
    mViewCommands.afterApply(command);
  }

  @Override public void updateAppBar(int appBarState) {
    UpdateAppBarCommand command = new UpdateAppBarCommand(appBarState);
    mViewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (MainView view : mViews) {
      view.updateAppBar(appBarState);
    }
    mViewCommands.afterApply(command);
  }

  @Override public void updateTitle(int titleRes) {
    UpdateTitleCommand command = new UpdateTitleCommand(titleRes);
    mViewCommands.beforeApply(command);
    if (hasNotView()) return;
    for (MainView view : mViews) {
      view.updateTitle(titleRes);
    }
    mViewCommands.afterApply(command);
  }

  /**
   * Declared as inner classes, so each command keeps a reference to its MainViewState for as long
   * as it stays buffered.
   */
  public class ToggleFabCommand extends ViewCommand<MainView> {
    public final boolean visible;

    ToggleFabCommand(boolean visible) {
      // The tag toggleFab is what the strategy matches. A new ToggleFabCommand displaces the
      // buffered one because the tags are equal.
      super("toggleFab", AddToEndSingleStrategy.class);
      this.visible = visible;
    }

    /**
     * The buffer calls apply when replaying to a newly attached view, passing the value stored
     * when the command was made.
     */
    @Override public void apply(MainView view) {
      view.toggleFab(visible);
    }
  }

  public class ToggleModeCommand extends ViewCommand<MainView> {
    public final int mode;

    ToggleModeCommand(int mode) {
      // The tag must differ from the other commands' tags, or the strategy would let one method's
      // command replace another's.
      super("toggleMode", AddToEndSingleStrategy.class);
      this.mode = mode;
    }

    @Override public void apply(MainView view) {
      view.toggleMode(mode);
    }
  }

  public class UpdateAppBarCommand extends ViewCommand<MainView> {
    public final int appBarState;

    UpdateAppBarCommand(int appBarState) {
      super("updateAppBar", AddToEndSingleStrategy.class);
      this.appBarState = appBarState;
    }

    @Override public void apply(MainView view) {
      view.updateAppBar(appBarState);
    }
  }

  public class UpdateTitleCommand extends ViewCommand<MainView> {
    public final int titleRes;

    UpdateTitleCommand(int titleRes) {
      super("updateTitle", AddToEndSingleStrategy.class);
      this.titleRes = titleRes;
    }

    @Override public void apply(MainView view) {
      view.updateTitle(titleRes);
    }
  }
}
