package app.component;

import app.di.factory.InfoModule;
import presentation.onboarding.TutorialPresenter;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.Tutorial;

/**
 * Installs InfoModule, so TutorialPresenter can receive its id and number bindings.
 */
@Tutorial
@Subcomponent(modules = {InfoModule.class})
public interface TutorialSubcomponent {
    TutorialPresenter tutorialViewComponent();
}
