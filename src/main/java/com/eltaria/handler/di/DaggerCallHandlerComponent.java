/*
 * Wires the call-handling graph from three outside providers handed to the Builder. build refuses
 * to finish until the context, filter and listener providers are all set, initialize turns them
 * into Provider fields, and inject gives each CallReceiver its tracker and preferences. Context,
 * filter and listener are fetched from the outside providers on each request, while preferences,
 * analyzer and tracker are created on their first request and then reused.
 */
package com.eltaria.handler.di;

import android.content.Context;

import call.handler.context.ContextProvider;
import call.handler.context.FilterProvider;
import call.handler.context.ListenerProvider;
import call.handler.listener.CallFilter;
import call.handler.listener.CallListener;
import call.handler.model.CallAnalyzer;
import call.handler.model.CallAnalyzerFactory;

import com.eltaria.handler.core.data.CallPreferences;
import com.eltaria.handler.core.data.CallPreferencesFactory;
import com.eltaria.handler.core.data.CallReceiver;
import com.eltaria.handler.core.data.CallReceiverMembersInjector;
import com.eltaria.handler.core.data.CallTracker;
import com.eltaria.handler.core.data.CallTrackerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The @CallHandling objects (CallPreferences, CallAnalyzer, CallTracker) are held once per
 * component, so every CallReceiver shares one CallTracker.
 */
public final class DaggerCallHandlerComponent extends CallComponent {
  private Provider<Context> contextProvider;

  private Provider<CallPreferences> callPreferencesProvider;

  private Provider<CallFilter> filterProvider;

  private Provider<CallListener> listenerProvider;

  private Provider<CallAnalyzer> callAnalyzerProvider;

  private Provider<CallTracker> callTrackerProvider;

  private DaggerCallHandlerComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ContextProvider contexts = builder.contextProvider;
    final FilterProvider filters = builder.filterProvider;
    final ListenerProvider listeners = builder.listenerProvider;
    // A null context from ContextProvider throws a NullPointerException with this message at the
    // moment the context is requested, not at build time.
    this.contextProvider = () -> Preconditions.checkNotNull(contexts.getContext(),
        "Cannot return null from a non-@Nullable component method");
    // Must come after contextProvider is assigned: the factory receives the field's current value,
    // so moving this line up would hand it null.
    this.callPreferencesProvider = DoubleCheck.provider(CallPreferencesFactory.create(contextProvider));
    this.filterProvider = () -> Preconditions.checkNotNull(filters.getFilter(),
        "Cannot return null from a non-@Nullable component method");
    this.listenerProvider = () -> Preconditions.checkNotNull(listeners.getListener(),
        "Cannot return null from a non-@Nullable component method");
    this.callAnalyzerProvider = DoubleCheck.provider(CallAnalyzerFactory.getInstance());
    // Built last because it captures the four providers above by value; the tracker is created on
    // the first inject, and that same instance goes to every later receiver.
    this.callTrackerProvider = DoubleCheck.provider(CallTrackerFactory.create(filterProvider,
        callPreferencesProvider, listenerProvider, callAnalyzerProvider));
  }

  @Override
  public void inject(CallReceiver receiver) {
    // Both values come from cached providers, so inject calls on different receivers hand out the
    // same tracker and preferences.
    CallReceiverMembersInjector.injectTracker(receiver, callTrackerProvider.get());
    CallReceiverMembersInjector.injectPreferences(receiver, callPreferencesProvider.get());
  }

  public static final class Builder {
    private ContextProvider contextProvider;

    private FilterProvider filterProvider;

    private ListenerProvider listenerProvider;

    private Builder() {
    }

    public Builder contextProvider(ContextProvider contextProvider) {
      // A null argument throws immediately, so build's later checks only catch setters that were
      // never called.
      this.contextProvider = Preconditions.checkNotNull(contextProvider);
      return this;
    }

    public Builder filterProvider(FilterProvider filterProvider) {
      this.filterProvider = Preconditions.checkNotNull(filterProvider);
      return this;
    }

    public Builder listenerProvider(ListenerProvider listenerProvider) {
      this.listenerProvider = Preconditions.checkNotNull(listenerProvider);
      return this;
    }

    public CallComponent build() {
      // Checked in the order context, filter, listener, so only the first missing provider is
      // named in the exception.
      if (contextProvider == null) {
        throw new IllegalStateException(ContextProvider.class.getCanonicalName() + " must be set");
      }
      if (filterProvider == null) {
        throw new IllegalStateException(FilterProvider.class.getCanonicalName() + " must be set");
      }
      if (listenerProvider == null) {
        throw new IllegalStateException(ListenerProvider.class.getCanonicalName() + " must be set");
      }
      return new DaggerCallHandlerComponent(this);
    }
  }
}
