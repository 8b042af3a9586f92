/*
 * Tells the MVP library which field of MainFragment holds a presenter and how to obtain one: the
 * single binding reports a field named "presenter" of type MainPresenter, gets instances from
 * MainFragment.createPresenter, and stores the instance back into that field by casting it.
 */
package id.caller.viewcaller.main.home.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.calls.main.presenter.MainPresenter;

import java.util.ArrayList;
import java.util.List;

public class MainFragmentPresenterBinder extends PresenterBinder<MainFragment> {
    @Override
    public List<PresenterField<MainFragment>> getPresenterFields() {

        List<PresenterField<MainFragment>> presenterBindings = new ArrayList<>(1);

        PresenterField<MainFragment> presenterBinder = new MainPresenterBinding();
        presenterBindings.add(presenterBinder);

        return presenterBindings;
    }

    public class MainPresenterBinding extends PresenterField<MainFragment> {
        public MainPresenterBinding() {
            // The first argument matches the name of the field that bind assigns.
            super("presenter", null, MainPresenter.class);
        }

        @Override
        public void bind(MainFragment target, MvpPresenter presenter) {
            target.presenter = (MainPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(MainFragment target) {
            return target.createPresenter();
        }
    }
}
