/*
 * Moxy presenter binder for DialpadFragment. It exposes one presenter field typed SearchPresenter.
 * Moxy obtains the instance from the fragment's providePresenter and assigns it to the fragment's
 * presenter field.
 */
package id.caller.viewcaller.features.dialpad.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.search.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class DialpadPresenterBinder extends PresenterBinder<DialpadFragment> {
  @Override
  public List<PresenterField<DialpadFragment>> getPresenterFields() {
    final List<PresenterField<DialpadFragment>> presenterBinds = new ArrayList<>(1);

    presenterBinds.add(new DialpadPresenterBinding());

    return presenterBinds;
  }

  public class DialpadPresenterBinding extends PresenterField<DialpadFragment> {

    public DialpadPresenterBinding() {
      // The tag matches the target field name "presenter"; SearchPresenter is the class bound.
      super("presenter", null, SearchPresenter.class);
    }

    @Override
    public void bind(DialpadFragment target, MvpPresenter presenter) {
      // Assumes providePresenter yields a SearchPresenter, or the cast throws ClassCastException.
      target.presenter = (SearchPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(DialpadFragment target) {
      return target.providePresenter();
    }
  }
}
