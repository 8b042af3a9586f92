/*
 * Moxy presenter binder for SetupRecordFragment. It declares one presenter field, tells Moxy to
 * create the presenter through the fragment's own providePresenter, and writes the resulting
 * instance into the fragment's presenter field.
 */
package id.caller.viewcaller.features.call_recorder.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.setup.presenter.SetupPresenter;

import java.util.ArrayList;
import java.util.List;

public class SetupRecordPresenterBinder extends PresenterBinder<SetupRecordFragment> {

  @Override
  public List<PresenterField<SetupRecordFragment>> getPresenterFields() {
    final List<PresenterField<SetupRecordFragment>> presenterBinds = new ArrayList<>(1);

    presenterBinds.add(new SetupRecordPresenterBinding());

    return presenterBinds;
  }

  public class SetupRecordPresenterBinding extends PresenterField<SetupRecordFragment> {

    public SetupRecordPresenterBinding() {
      // The tag equals the fragment's field name, and the class is the presenter type Moxy
      // creates.
      super("presenter", null, SetupPresenter.class);
    }

    @Override
    public void bind(SetupRecordFragment target, MvpPresenter presenter) {
      // The cast holds because providePresenter below returns a SetupPresenter.
      target.presenter = (SetupPresenter) presenter;
    }

    @Override
    public MvpPresenter<?> providePresenter(SetupRecordFragment target) {
      return target.providePresenter();
    }
  }
}
