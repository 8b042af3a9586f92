package com.eltaria.recorder.android9.dialer.download_service;

import app.analytics.CompositeAnalytics;

import dagger.MembersInjector;

public final class CallFinishedServiceInjector implements MembersInjector<CallFinishedService> {
  /**
   * Assigns the package-visible field directly. It must run before onStartCommand reads
   * recordingManager.
   */
  public static void injectRecordingManager(CallFinishedService instance,
      CompositeAnalytics recordingManager) {
    instance.recordingManager = recordingManager;
  }
}
