/*
 * Tells the MVP library how to attach an InfoPresenter to a ContactInfoFragment.
 * getPresenterFields hands out a single binding. That binding's providePresenter asks the fragment
 * for an instance, and its bind stores the instance into the fragment's presenter field.
 */
package id.caller.viewcaller.features.info.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.info.presenter.InfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoFragmentPresenterBinder extends PresenterBinder<ContactInfoFragment> {
  public class InfoPresenterBinding extends PresenterField<ContactInfoFragment> {
    public InfoPresenterBinding() {
      // The first argument names the fragment field that bind assigns, and the class argument is
      // the presenter type this binding serves.
      super("presenter", null, InfoPresenter.class);
    }

    @Override public void bind(ContactInfoFragment target, MvpPresenter presenter) {
      // The cast relies on the presenter being the InfoPresenter this binding's providePresenter
      // returned.
      target.presenter = (InfoPresenter) presenter;
    }

    /**
     * The instance is obtained from the fragment's own `providePresenter`.
     */
    @Override public MvpPresenter<?> providePresenter(ContactInfoFragment target) {
      return target.providePresenter();
    }
  }

  @Override public List<PresenterField<ContactInfoFragment>> getPresenterFields() {
    List<PresenterField<ContactInfoFragment>> binders = new ArrayList<>(1);
    binders.add(new InfoPresenterBinding());
    return binders;
  }
}
