/*
 * Tutorial-scoped subcomponent with no modules that supplies the tutorial and autostart
 * presenters. Within one subcomponent instance, both presenters share the same Tutorial-scoped
 * objects.
 */
package app.component;

import presentation.onboarding.AutostartPresenter;
import presentation.onboarding.TutorialPresenter;

import dagger.Subcomponent;

import id.caller.viewcaller.di.scopes.Tutorial;

@Tutorial
@Subcomponent(modules = {})
public interface TutorialSubcomponent {
    TutorialPresenter tutorialViewComponent();

    AutostartPresenter autostartPresenter();
}
