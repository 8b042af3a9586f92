/*
 * Sets CallFinishedService's package-private recordingManager field. injectMembers takes one
 * CompositeAnalytics from the provider on each call and passes it to the static setter. Code that
 * already holds an instance can call that setter directly.
 */
package com.eltaria.recorder.android9.dialer.download_service;

import app.analytics.CompositeAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CallFinishedServiceInjector implements MembersInjector<CallFinishedService> {
  private final Provider<CompositeAnalytics> recordingManagerProvider;

  public CallFinishedServiceInjector(Provider<CompositeAnalytics> recordingManagerProvider) {
    this.recordingManagerProvider = recordingManagerProvider;
  }

  @Override
  public void injectMembers(CallFinishedService instance) {
    injectRecordingManager(instance, recordingManagerProvider.get());
  }

  public static void injectRecordingManager(CallFinishedService instance,
      CompositeAnalytics recordingManager) {
    instance.recordingManager = recordingManager;
  }
}
