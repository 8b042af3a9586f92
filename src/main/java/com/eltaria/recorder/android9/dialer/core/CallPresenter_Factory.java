/*
 * Dagger factory that builds a CallPresenter from four providers. get and create delegate to the
 * static members. newInstance resolves each provider once per call, so every get produces a new
 * presenter with a freshly obtained CallNotificator. The class statics in CallPresenter are still
 * shared across all of these instances.
 */
package com.eltaria.recorder.android9.dialer.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.eltaria.recorder.android9.call.model.CallStateMapper;

public final class CallPresenter_Factory implements Factory<CallPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<CallStateStream> callStreamProvider;

  private final Provider<CallStateMapper> callMapperProvider;

  private final Provider<CallNotificator> notificatorProvider;

  public CallPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<CallStateStream> callStreamProvider,
      Provider<CallStateMapper> callMapperProvider,
      Provider<CallNotificator> notificatorProvider) {
    this.contextProvider = contextProvider;
    this.callStreamProvider = callStreamProvider;
    this.callMapperProvider = callMapperProvider;
    this.notificatorProvider = notificatorProvider;
  }

  @Override
  public CallPresenter get() {
    // get hands the providers themselves to newInstance, which resolves them.
    return newInstance(
        contextProvider, callStreamProvider, callMapperProvider, notificatorProvider);
  }

  public static CallPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<CallStateStream> callStreamProvider,
      Provider<CallStateMapper> callMapperProvider,
      Provider<CallNotificator> notificatorProvider) {
    return new CallPresenter_Factory(
        contextProvider, callStreamProvider, callMapperProvider, notificatorProvider);
  }

  public static CallPresenter newInstance(
      Provider<Context> contextProvider,
      Provider<CallStateStream> callStreamProvider,
      Provider<CallStateMapper> callMapperProvider,
      Provider<CallNotificator> notificatorProvider) {
    // Values are taken in constructor-parameter order: context, stream, mapper, notificator.
    return new CallPresenter(
        contextProvider.get(),
        callStreamProvider.get(),
        callMapperProvider.get(),
        notificatorProvider.get());
  }
}
