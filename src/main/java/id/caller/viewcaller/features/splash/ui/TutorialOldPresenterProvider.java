/*
 * Supplies and stores the AutostartPresenter for TutorialFragmentOld's presenter field. The
 * binding extends the raw PresenterField, so bind and providePresenter receive Object. They cast
 * it to TutorialFragmentOld and then delegate to the typed helpers setPresenter and
 * createPresenter.
 */
package id.caller.viewcaller.features.splash.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import presentation.onboarding.AutostartPresenter;

import java.util.ArrayList;
import java.util.List;

public class TutorialOldPresenterProvider extends PresenterBinder<TutorialFragmentOld> {
  public TutorialOldPresenterProvider() {
    super();
  }

  @Override
  public List<PresenterField<TutorialFragmentOld>> getPresenterFields() {
    ArrayList<PresenterField<TutorialFragmentOld>> presenters = new ArrayList<>(1);
    presenters.add(new TutorialOldPresenterBinding());
    return presenters;
  }

  /**
   * Because the type is raw, nothing checks the target's class at compile time, and a target of
   * another class fails at the casts with ClassCastException.
   */
  public class TutorialOldPresenterBinding extends PresenterField {
    public TutorialOldPresenterBinding() {
      super("presenter", null, AutostartPresenter.class);
    }

    @Override
    public void bind(Object target, MvpPresenter presenter) {
      setPresenter((TutorialFragmentOld) target, presenter);
    }

    @Override
    public MvpPresenter providePresenter(Object target) {
      return createPresenter((TutorialFragmentOld) target);
    }

    public void setPresenter(TutorialFragmentOld target, MvpPresenter presenter) {
      target.presenter = (AutostartPresenter) presenter;
    }

    /**
     * The instance comes from the fragment's providePresenter, which takes it from the application
     * component.
     */
    public MvpPresenter<?> createPresenter(TutorialFragmentOld target) {
      return target.providePresenter();
    }
  }
}
