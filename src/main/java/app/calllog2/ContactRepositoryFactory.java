/*
 * Builds ContactRepository for Dagger from four providers: get() delegates to newInstance, which
 * pulls one value from each provider and calls the constructor. Each get() therefore creates a new
 * repository that starts its own recordings subscription, while create only wraps the providers
 * and builds nothing.
 */
package app.calllog2;

import app.calls.log.CallLogMapper;
import app.calls.log.CallRecordingSettings;

import dagger.internal.Factory;

import id.caller.viewcaller.data.database.RecordingsSource;
import id.caller.viewcaller.features.id.CallerIdRepository;

import javax.inject.Provider;

public final class ContactRepositoryFactory implements Factory<ContactRepository> {
    private final Provider<RecordingsSource> databaseProvider;
    private final Provider<CallRecordingSettings> sourceProvider;
    private final Provider<CallLogMapper> mapperProvider;
    private final Provider<CallerIdRepository> resolverProvider;

    public ContactRepositoryFactory(Provider<RecordingsSource> databaseProvider,
                                    Provider<CallRecordingSettings> sourceProvider,
                                    Provider<CallLogMapper> mapperProvider,
                                    Provider<CallerIdRepository> resolverProvider) {
        this.databaseProvider = databaseProvider;
        this.sourceProvider = sourceProvider;
        this.mapperProvider = mapperProvider;
        this.resolverProvider = resolverProvider;
    }

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public static ContactRepositoryFactory create(Provider<RecordingsSource> databaseProvider,
                                                  Provider<CallRecordingSettings> sourceProvider,
                                                  Provider<CallLogMapper> mapperProvider,
                                                  Provider<CallerIdRepository> resolverProvider) {
        return new ContactRepositoryFactory(databaseProvider,
                sourceProvider,
                mapperProvider,
                resolverProvider);
    }

    /**
     * Each provider is asked for exactly one value per call, passed in constructor order:
     * database, settings, mapper, then the caller id repository.
     */
    public static ContactRepository newInstance(Provider<RecordingsSource> databaseProvider,
                                                Provider<CallRecordingSettings> sourceProvider,
                                                Provider<CallLogMapper> mapperProvider,
                                                Provider<CallerIdRepository> resolverProvider) {
        return new ContactRepository(
                databaseProvider.get(),
                sourceProvider.get(),
                mapperProvider.get(),
                resolverProvider.get()
        );
    }

    @Override
    public ContactRepository get() {
        // Nothing here caches the result: two calls give two repositories, each observing
        // recordings on its own.
        return newInstance(databaseProvider, sourceProvider, mapperProvider, resolverProvider);
    }
}
