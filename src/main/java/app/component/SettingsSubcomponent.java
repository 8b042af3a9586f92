/*
 * Settings-scoped subcomponent with no modules, created from MainSubcomponent. Each of its five
 * accessors returns a different settings presenter. Within one subcomponent instance, any
 * Settings-scoped object those presenters share is created only once.
 */
package app.component;

import app.settings.presenter.CallerIdSettingsPresenter;
import app.settings.presenter.RecorderSettingsPresenter;
import app.settings.presenter.SettingsPresenter;
import app.settings.presenter.SortSettingsPresenter;
import app.settings.presenter.ToggleSettingsPresenter;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.Settings;

@Settings
@Subcomponent(modules = {})
public interface SettingsSubcomponent {
    CallerIdSettingsPresenter detailsComponent();

    ToggleSettingsPresenter languageComponent();

    SettingsPresenter preferenceComponent();

    RecorderSettingsPresenter blockListComponent();

    SortSettingsPresenter notificationComponent();
}
