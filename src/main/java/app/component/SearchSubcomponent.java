/*
 * Search-scoped subcomponent configured by a SearchModule. It returns two presenters,
 * SearchPresenter classes from two different packages, and both share that module's bindings.
 */
package app.component;

import app.di.factory.SearchModule;
import id.caller.viewcaller.features.search.presenter.SearchPresenter;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.Search;

@Search
@Subcomponent(modules = {SearchModule.class})
public interface SearchSubcomponent {
    SearchPresenter presenter();

    app.search.presenter.SearchPresenter dialpadPresenter();
}
