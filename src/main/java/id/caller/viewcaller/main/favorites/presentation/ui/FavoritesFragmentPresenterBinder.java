/*
 * Moxy calls getPresenterFields to learn how to fill the fragment's presenter. providePresenter
 * gets the instance from the fragment, and bind casts it and assigns it to the field, so the field
 * must stay non-private and of type FavoritesPresenter.
 */
package id.caller.viewcaller.main.favorites.presentation.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import app.calls.favorites.presenter.FavoritesPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells Moxy that FavoritesFragment has one presenter field, named "presenter", of type
 * FavoritesPresenter.
 */
public class FavoritesFragmentPresenterBinder extends PresenterBinder<FavoritesFragment> {

  public class PresenterBinding extends PresenterField<FavoritesFragment> {

    public PresenterBinding() {
      super("presenter", null, FavoritesPresenter.class);
    }

    @Override public void bind(FavoritesFragment target, MvpPresenter presenter) {
      target.presenter = (FavoritesPresenter) presenter;
    }

    @Override public MvpPresenter<?> providePresenter(FavoritesFragment delegated) {
      // The instance comes from the fragment's @ProvidePresenter method.
      return delegated.providePresenter();
    }
  }

  @Override public List<PresenterField<FavoritesFragment>> getPresenterFields() {
    // A new list and a new binding are made on every call.
    List<PresenterField<FavoritesFragment>> binders = new ArrayList<>(1);
    binders.add(new PresenterBinding());
    return binders;
  }
}
