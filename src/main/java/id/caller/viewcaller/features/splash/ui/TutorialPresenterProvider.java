/*
 * Supplies and stores the TutorialPresenter for TutorialFragment. The single binding creates the
 * presenter through the fragment's createPresenter, and bind assigns it to the fragment's
 * presenter field.
 */
package id.caller.viewcaller.features.splash.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import presentation.onboarding.TutorialPresenter;

import java.util.ArrayList;
import java.util.List;

public class TutorialPresenterProvider extends PresenterBinder<TutorialFragment> {
  public TutorialPresenterProvider() {
    super();
  }

  @Override
  public List<PresenterField<TutorialFragment>> getPresenterFields() {
    ArrayList<PresenterField<TutorialFragment>> presenters = new ArrayList<>(1);
    presenters.add(new TutorialPresenterBinding());
    return presenters;
  }

  public class TutorialPresenterBinding extends PresenterField<TutorialFragment> {
    public TutorialPresenterBinding() {
      super("presenter", null, TutorialPresenter.class);
    }

    @Override
    public void bind(TutorialFragment target, MvpPresenter presenter) {
      // The cast assumes that the presenter created for the class named in the constructor is a
      // TutorialPresenter, and it throws ClassCastException otherwise.
      target.presenter = (TutorialPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(TutorialFragment target) {
      return target.createPresenter();
    }
  }
}
