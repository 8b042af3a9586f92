/*
 * Dagger factory that builds a CallNotificator from three providers. get and create delegate to
 * the static members. newInstance reads one value from each provider per call, so every get
 * constructs a fresh CallNotificator, which runs its own loadResources and createChannel.
 */
package com.eltaria.recorder.android9.dialer.core;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.eltaria.recorder.android9.call.model.CallStateMapper;

public final class CallNotificator_Factory implements Factory<CallNotificator> {
  private final Provider<Context> contextProvider;

  private final Provider<CallStateStream> callStreamProvider;

  private final Provider<CallStateMapper> callMapperProvider;

  public CallNotificator_Factory(
      Provider<Context> contextProvider,
      Provider<CallStateStream> callStreamProvider,
      Provider<CallStateMapper> callMapperProvider) {
    this.contextProvider = contextProvider;
    this.callStreamProvider = callStreamProvider;
    this.callMapperProvider = callMapperProvider;
  }

  @Override
  public CallNotificator get() {
    // get passes the providers themselves, not their values, and newInstance resolves them.
    return newInstance(contextProvider, callStreamProvider, callMapperProvider);
  }

  public static CallNotificator_Factory create(
      Provider<Context> contextProvider,
      Provider<CallStateStream> callStreamProvider,
      Provider<CallStateMapper> callMapperProvider) {
    return new CallNotificator_Factory(contextProvider, callStreamProvider, callMapperProvider);
  }

  public static CallNotificator newInstance(
      Provider<Context> contextProvider,
      Provider<CallStateStream> callStreamProvider,
      Provider<CallStateMapper> callMapperProvider) {
    // Provider values are taken in constructor-parameter order: context, stream, then mapper.
    return new CallNotificator(contextProvider.get(), callStreamProvider.get(), callMapperProvider.get());
  }
}
