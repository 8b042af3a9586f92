/*
 * Info-scoped subcomponent whose only product is an InfoPresenter, built with the id and number of
 * the InfoModule passed in.
 */
package app.component;

import app.di.factory.InfoModule;
import app.info.presenter.InfoPresenter;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.Info;

@Info
@Subcomponent(modules = {InfoModule.class})
public abstract class InfoSubcomponent {
    public abstract InfoPresenter presenter();
}
