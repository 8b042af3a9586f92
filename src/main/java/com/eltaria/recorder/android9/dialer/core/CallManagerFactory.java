package com.eltaria.recorder.android9.dialer.core;

import dagger.internal.c_2;

import com.eltaria.recorder.android9.incall.model.CallStateMapper;
import id.caller.viewcaller.data.database.ContactLookup;
import id.caller.viewcaller.features.id.CallerIdRepository;

import javax.inject.a_2;

public final class CallManagerFactory implements c_2<CallStateStream> {
    private final a_2<ContactLookup> databaseProvider;
    private final a_2<CallStateMapper> callRepositoryProvider;
    private final a_2<CallerIdRepository> idFeatureProvider;

    public CallManagerFactory(a_2<ContactLookup> databaseProvider, a_2<CallStateMapper> callRepositoryProvider, a_2<CallerIdRepository> idFeatureProvider) {
        this.databaseProvider = databaseProvider;
        this.callRepositoryProvider = callRepositoryProvider;
        this.idFeatureProvider = idFeatureProvider;
    }

    @Override
    public CallStateStream get() {
        return newInstance(databaseProvider, callRepositoryProvider, idFeatureProvider);
    }

    public static CallManagerFactory create(a_2<ContactLookup> databaseProvider, a_2<CallStateMapper> callRepositoryProvider, a_2<CallerIdRepository> idFeatureProvider) {
        return new CallManagerFactory(databaseProvider, callRepositoryProvider, idFeatureProvider);
    }

    public static CallStateStream newInstance(a_2<ContactLookup> databaseProvider, a_2<CallStateMapper> callRepositoryProvider, a_2<CallerIdRepository> idFeatureProvider) {
        return new CallStateStream(databaseProvider.get(), callRepositoryProvider.get(), idFeatureProvider.get());
    }
}
