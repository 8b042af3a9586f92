package app.splash.mvp;

public class ViewUpdatePresenter extends com.arellomobile.mvp.o.a_2<ViewUpdateView> implements ViewUpdateView {

    @Override
    public void updateViews(int value) {
        ViewUpdatePresenter.UpdateViewsCommand command = new UpdateViewsCommand(value);
        a.b(command);
        if (b()) {
            return;
        }
        for (ViewUpdateView view : b) {
            view.updateViews(value);
        }
        a.a(command);
    }

    public class UpdateViewsCommand extends com.arellomobile.mvp.o.b_2<ViewUpdateView> {
        /**
         * The int is copied into the command at call time, so a replay uses that value and not a
         * later one.
         */
        public final int value;

        UpdateViewsCommand(int value) {
            super("updateViews", com.arellomobile.mvp.viewstate.strategy.c_2.class);
            this.value = value;
        }

        @Override
        public void a(ViewUpdateView mvpView) {
            mvpView.updateViews(value);
        }
    }

}
