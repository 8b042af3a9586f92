/*
 * Main-scoped subcomponent that adds CallModule to the parent graph and injects MainFragment. The
 * presenters returned here share any Main-scoped objects. It is also the parent of the premium,
 * settings and search subcomponents, which therefore see its bindings.
 */
package app.component;

import app.di.factory.CallModule;
import app.di.factory.SearchModule;
import app.ui.presenter.BlockedListPresenter;
import app.calls.favorites.presenter.FavoritesPresenter;
import app.calls.main.presenter.MainPresenter;
import app.recordings.presenter.RecordingsPresenter;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.Main;
import id.caller.viewcaller.main.home.ui.MainFragment;

@Main
@Subcomponent(modules = {CallModule.class})
public interface MainSubcomponent {

    void inject(MainFragment target);

    MainPresenter homeComponent();

    PremiumSubcomponent premiumComponent();

    BlockedListPresenter favoritesComponent();

    FavoritesPresenter contactsComponent();

    RecordingsPresenter recentComponent();

    app.main.presenter.MainPresenter recordingComponent();

    SettingsSubcomponent settingsComponent();

    // The caller must supply a SearchModule, so each call can configure a new search graph.
    SearchSubcomponent createSearchComponent(SearchModule module);

}
