/*
 * Holds the app's one call-handling Dagger component, built from context, filter and listener
 * providers: init must run once before any getInstance call, and inject fills a CallReceiver's
 * fields.
 */
package com.eltaria.handler.di;

import androidx.annotation.NonNull;

import call.handler.context.ContextProvider;
import call.handler.context.FilterProvider;
import call.handler.context.ListenerProvider;

import com.eltaria.handler.core.data.CallReceiver;

import dagger.Component;
import dagger.internal.Preconditions;

@CallHandling
@Component(dependencies = {ContextProvider.class, FilterProvider.class, ListenerProvider.class})
public abstract class CallComponent {

    private static volatile CallComponent instance;

    public static void init(@NonNull CallComponent component) {
        if (instance != null) {
            // A second init throws here instead of replacing the stored component.
            throw new IllegalArgumentException("CallComponent is already initialized.");
        }
        instance = component;
    }

    @NonNull
    public static CallComponent getInstance() {
        // Throws with this message when called before init has stored a component.
        return Preconditions.checkNotNull(instance,
                "CallComponent is not initialized yet. Call init first.");
    }

    public abstract void inject(CallReceiver receiver);
}
