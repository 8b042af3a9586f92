/*
 * Dagger members injector for CallActivity: injectMembers takes a NavigatorHolder from the
 * provider each time it is called and stores it in the activity's callRouter field through the
 * static setter.
 */
package com.eltaria.recorder.android9.dialer.presentation.view;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.terrakok.cicerone.NavigatorHolder;

public final class CallActivityMembersInjector implements MembersInjector<CallActivity>{
  private final Provider<NavigatorHolder> activityPresenterProvider;

  public CallActivityMembersInjector(Provider<NavigatorHolder> activityPresenterProvider) {
    this.activityPresenterProvider = activityPresenterProvider;
  }

  @Override
  public void injectMembers(CallActivity instance) {
    // One provider lookup per injected instance.
    setActivityPresenter(instance, activityPresenterProvider.get());
  }

  /**
   * Writes the injected NavigatorHolder directly into the activity's callRouter field.
   */
  public static void setActivityPresenter(CallActivity instance, NavigatorHolder activityPresenter){
    instance.callRouter=activityPresenter;
  }

  }
