/*
 * SetupRecord-scoped subcomponent with no modules; it supplies the SetupPresenter from bindings
 * inherited from AppComponent.
 */
package app.component;

import app.setup.presenter.SetupPresenter;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.SetupRecord;

@SetupRecord
@Subcomponent(modules = {})
public interface SetupRecordSubcomponent {

    SetupPresenter setupRecordComponent();
}
