package app.component;

import app.di.factory.SearchModule;
import app.dialer.core.features.results.presenter.SearchAdapterPresenter;
import app.dialer.core.features.search.presenter.SearchPresenter;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.Search;

@Search
@Subcomponent(modules = {SearchModule.class})
public interface SearchSubcomponent {
    SearchPresenter searchComponent();

    SearchAdapterPresenter searchAdapterComponent();
}
