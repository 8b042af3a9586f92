/*
 * Tells the MVP library that SearchFragment has one presenter field, named "presenter", of class
 * SearchPresenter. providePresenter delegates creating the instance to the fragment's own
 * providePresenter. bind stores the instance the library hands back in the fragment's field, cast
 * to SearchPresenter.
 */
package id.caller.viewcaller.features.search.ui;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.PresenterBinder;
import com.arellomobile.mvp.presenter.PresenterField;

import id.caller.viewcaller.features.search.presenter.SearchPresenter;

import java.util.ArrayList;
import java.util.List;

public class SearchPresenterBinder extends PresenterBinder<SearchFragment> {
    @Override
    public List<PresenterField<SearchFragment>> getPresenterFields() {
        List<PresenterField<SearchFragment>> presenters = new ArrayList<>(1);
        presenters.add(new SearchPresenterProvider());
        return presenters;
    }

    public class SearchPresenterProvider extends PresenterField<SearchFragment> {
        public SearchPresenterProvider() {
            // The list built above holds just this one provider, so the fragment gets a single
            // presenter.
            super("presenter", null, SearchPresenter.class);
        }

        @Override
        public void bind(SearchFragment delegated, MvpPresenter presenter) {
            delegated.presenter = (SearchPresenter) presenter;
        }

        @Override
        public MvpPresenter<?> providePresenter(SearchFragment delegated) {
            return delegated.providePresenter();
        }
    }
}
