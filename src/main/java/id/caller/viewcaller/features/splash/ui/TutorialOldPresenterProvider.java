package id.caller.viewcaller.features.splash.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import presentation.onboarding.AutostartPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Moxy binder for TutorialFragmentOld's AutostartPresenter field.
 */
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
   * The raw PresenterField type makes bind and providePresenter take Object. Each casts to
   * TutorialFragmentOld, so any other target throws ClassCastException.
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
      // createPresenter always throws IllegalStateException, so this method never returns a
      // presenter.
      return createPresenter((TutorialFragmentOld) target);
    }

    public void setPresenter(TutorialFragmentOld target, MvpPresenter presenter) {
      // The cast must match the declared type of TutorialFragmentOld.presenter.
      target.presenter = (AutostartPresenter) presenter;
    }

    // The fragment has no @ProvidePresenter method, so the presenter cannot be created here.
    public MvpPresenter<?> createPresenter(TutorialFragmentOld target) {
      throw new IllegalStateException("id.caller.viewcaller.features.splash.presenter.TutorialPresenterOld has not default constructor. You can apply @ProvidePresenter to some method which will construct Presenter. Also you can make it default constructor");
    }
  }
}
