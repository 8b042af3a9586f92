package app.main.view;

import com.arellomobile.mvp.o.a_2;
import com.arellomobile.mvp.o.b_2;

/**
 * Every MainView call is wrapped in a command, handed to a, and forwarded to each view in b. All
 * four methods keep the same order of steps.
 */
public class MainViewState extends a_2<MainView> implements MainView {
  @Override public void toggleFab(boolean visible) {
    ToggleFabCommand command = new ToggleFabCommand(visible);
    // a.b gets the command before the b() check, so it is reached even when no view is called. a.a
    // runs only after every view in b got the call.
    a.b(command);
    if (b()) return;
    for (MainView view : b) {
      view.toggleFab(visible);
    }
    a.a(command);
  }

  @Override public void toggleMode(int mode) {
    ToggleModeCommand command = new ToggleModeCommand(mode);
    a.b(command);
    if (b()) return;
    for (MainView view : b) {
      view.toggleMode(mode);
    }
    a.a(command);
  }

  @Override public void updateAppBar(int appBarState) {
    UpdateAppBarCommand command = new UpdateAppBarCommand(appBarState);
    a.b(command);
    if (b()) return;
    for (MainView view : b) {
      view.updateAppBar(appBarState);
    }
    a.a(command);
  }

  @Override public void updateTitle(int titleRes) {
    UpdateTitleCommand command = new UpdateTitleCommand(titleRes);
    a.b(command);
    if (b()) return;
    for (MainView view : b) {
      view.updateTitle(titleRes);
    }
    a.a(command);
  }

  public class ToggleFabCommand extends b_2<MainView> {
    public final boolean visible;

    ToggleFabCommand(boolean visible) {
      // The tag equals the method name, and the strategy class equals the one on
      // MainView.toggleFab. Keep both in step when renaming or changing strategy.
      super("toggleFab", com.arellomobile.mvp.viewstate.strategy.a_2.class);
      this.visible = visible;
    }

    /**
     * Calls the view with the value captured when the command was built.
     */
    @Override public void a(MainView view) {
      view.toggleFab(visible);
    }
  }

  public class ToggleModeCommand extends b_2<MainView> {
    public final int mode;

    ToggleModeCommand(int mode) {
      super("toggleMode", com.arellomobile.mvp.viewstate.strategy.a_2.class);
      this.mode = mode;
    }

    @Override public void a(MainView view) {
      view.toggleMode(mode);
    }
  }

  public class UpdateAppBarCommand extends b_2<MainView> {
    public final int appBarState;

    UpdateAppBarCommand(int appBarState) {
      super("updateAppBar", com.arellomobile.mvp.viewstate.strategy.a_2.class);
      this.appBarState = appBarState;
    }

    @Override public void a(MainView view) {
      view.updateAppBar(appBarState);
    }
  }

  public class UpdateTitleCommand extends b_2<MainView> {
    public final int titleRes;

    UpdateTitleCommand(int titleRes) {
      super("updateTitle", com.arellomobile.mvp.viewstate.strategy.a_2.class);
      this.titleRes = titleRes;
    }

    @Override public void a(MainView view) {
      view.updateTitle(titleRes);
    }
  }
}
