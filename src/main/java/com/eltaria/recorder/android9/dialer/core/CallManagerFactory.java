/*
 * Dagger factory that builds a CallStateStream from three providers. Each get() reads every
 * provider once, at the moment it is called, and passes the three results to the CallStateStream
 * constructor, so every get() builds a new stream. create() only wraps the providers and builds
 * nothing.
 */
package com.eltaria.recorder.android9.dialer.core;

import dagger.internal.Factory;

import com.eltaria.recorder.android9.call.model.CallStateMapper;
import id.caller.viewcaller.data.database.ContactLookup;
import id.caller.viewcaller.features.id.CallerIdRepository;

import javax.inject.Provider;

public final class CallManagerFactory implements Factory<CallStateStream> {
    private final Provider<ContactLookup> databaseProvider;
    private final Provider<CallStateMapper> callRepositoryProvider;
    private final Provider<CallerIdRepository> idFeatureProvider;

    public CallManagerFactory(Provider<ContactLookup> databaseProvider, Provider<CallStateMapper> callRepositoryProvider, Provider<CallerIdRepository> idFeatureProvider) {
        this.databaseProvider = databaseProvider;
        this.callRepositoryProvider = callRepositoryProvider;
        this.idFeatureProvider = idFeatureProvider;
    }

    @Override
    public CallStateStream get() {
        return newInstance(databaseProvider, callRepositoryProvider, idFeatureProvider);
    }

    public static CallManagerFactory create(Provider<ContactLookup> databaseProvider, Provider<CallStateMapper> callRepositoryProvider, Provider<CallerIdRepository> idFeatureProvider) {
        return new CallManagerFactory(databaseProvider, callRepositoryProvider, idFeatureProvider);
    }

    /**
     * Static, so it works without a factory instance; the arguments reach the constructor in the
     * order contact lookup, state mapper, caller-id repository.
     */
    public static CallStateStream newInstance(Provider<ContactLookup> databaseProvider, Provider<CallStateMapper> callRepositoryProvider, Provider<CallerIdRepository> idFeatureProvider) {
        return new CallStateStream(databaseProvider.get(), callRepositoryProvider.get(), idFeatureProvider.get());
    }
}
