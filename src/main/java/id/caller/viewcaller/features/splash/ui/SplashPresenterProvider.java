/*
 * Tells the Moxy presenter machinery how to fill the presenter field of a SplashFragment.
 * getPresenterFields returns a single binding. That binding's providePresenter asks the fragment's
 * createPresenter for an instance, and its bind casts that instance and stores it in the
 * fragment's field.
 */
package id.caller.viewcaller.features.splash.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import presentation.onboarding.SplashPresenter;

import java.util.ArrayList;
import java.util.List;

public class SplashPresenterProvider extends PresenterBinder<SplashFragment> {
  public SplashPresenterProvider() {
    super();
  }

  @Override
  public List<PresenterField<SplashFragment>> getPresenterFields() {
    ArrayList<PresenterField<SplashFragment>> presenters = new ArrayList<>(1);
    presenters.add(new SplashPresenterBinding());
    return presenters;
  }

  public class SplashPresenterBinding extends PresenterField<SplashFragment> {
    public SplashPresenterBinding() {
      // The class passed here must match the SplashPresenter cast in bind, because bind casts
      // without checking and a mismatch fails with ClassCastException.
      super("presenter", null, SplashPresenter.class);
    }

    @Override
    public void bind(SplashFragment target, MvpPresenter presenter) {
      target.presenter = (SplashPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(SplashFragment target) {
      return target.createPresenter();
    }
  }
}
