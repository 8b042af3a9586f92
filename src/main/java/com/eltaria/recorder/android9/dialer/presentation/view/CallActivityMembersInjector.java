package com.eltaria.recorder.android9.dialer.presentation.view;

import dagger.MembersInjector;

import navigation.core.router.CallRouter;

public final class CallActivityMembersInjector implements MembersInjector<CallActivity>{

  /**
   * Writes the injected CallRouter directly into the activity's callRouter field.
   */
  public static void setActivityPresenter(CallActivity instance, CallRouter activityPresenter){
    instance.callRouter=activityPresenter;
  }

  }
