/*
 * Factory for a second Source, built by CallLogModule.provideCallsAllWeek from eight dependencies.
 * Those are the Context, RecordingsSource, CallerIdRepository, CallMatcher, ContactCache,
 * PhoneNumberFormatter, ContentResolver and ContentGateway. The factory keeps one provider for
 * each dependency plus the module instance. Each get call resolves all eight providers and passes
 * their values in a fixed order. The result is null-checked before it is returned.
 */
package app.di.factory;

import android.content.ContentResolver;
import android.content.Context;

import app.dialer.setup.ContactCache;
import app.calls.log.CallMatcher;
import app.calllog2.Source;
import app.call.helpers.PhoneNumberFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import id.caller.viewcaller.data.database.ContentGateway;
import id.caller.viewcaller.data.database.RecordingsSource;
import id.caller.viewcaller.features.id.CallerIdRepository;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ProvideRepositoryFactory implements Factory<Source> {
    private final CallLogModule module;

    private final Provider<Context> contextProvider;

    private final Provider<RecordingsSource> roomProvider;

    private final Provider<CallerIdRepository> idProvider;

    private final Provider<CallMatcher> callProvider;

    private final Provider<ContactCache> settingsProvider;

    private final Provider<PhoneNumberFormatter> dataProvider;

    private final Provider<ContentResolver> resolverProvider;

    private final Provider<ContentGateway> databaseProvider;

    /**
     * The providers are only stored here and resolved later in get, so building the factory
     * creates none of the dependencies.
     */
    public ProvideRepositoryFactory(CallLogModule module, Provider<Context> contextProvider, Provider<RecordingsSource> roomProvider, Provider<CallerIdRepository> idProvider, Provider<CallMatcher> callProvider, Provider<ContactCache> settingsProvider, Provider<PhoneNumberFormatter> dataProvider, Provider<ContentResolver> resolverProvider, Provider<ContentGateway> databaseProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.roomProvider = roomProvider;
        this.idProvider = idProvider;
        this.callProvider = callProvider;
        this.settingsProvider = settingsProvider;
        this.dataProvider = dataProvider;
        this.resolverProvider = resolverProvider;
        this.databaseProvider = databaseProvider;
    }

    public static ProvideRepositoryFactory create(CallLogModule module, Provider<Context> contextProvider, Provider<RecordingsSource> roomProvider, Provider<CallerIdRepository> idProvider, Provider<CallMatcher> callProvider, Provider<ContactCache> settingsProvider, Provider<PhoneNumberFormatter> dataProvider, Provider<ContentResolver> resolverProvider, Provider<ContentGateway> databaseProvider) {
        return new ProvideRepositoryFactory(module, contextProvider, roomProvider, idProvider, callProvider, settingsProvider, dataProvider, resolverProvider, databaseProvider);
    }

    /**
     * All eight providers are resolved left to right before the module method runs. If any one of
     * them throws, no Source is built and the later providers are not called.
     */
    public static Source provideFromProviders(CallLogModule module, Provider<Context> contextProvider, Provider<RecordingsSource> roomProvider, Provider<CallerIdRepository> idProvider, Provider<CallMatcher> callProvider, Provider<ContactCache> settingsProvider, Provider<PhoneNumberFormatter> dataProvider, Provider<ContentResolver> resolverProvider, Provider<ContentGateway> databaseProvider) {
        return provideRepository(module, contextProvider.get(), roomProvider.get(), idProvider.get(), callProvider.get(), settingsProvider.get(), dataProvider.get(), resolverProvider.get(), databaseProvider.get());
    }

    /**
     * Static form that lets the component implementation pass objects it has already resolved,
     * bypassing the providers.
     */
    public static Source provideRepository(CallLogModule instance, Context context, RecordingsSource room, CallerIdRepository id, CallMatcher call, ContactCache settings, PhoneNumberFormatter data, ContentResolver resolver, ContentGateway database) {
        return Preconditions.checkNotNull(instance.provideCallsAllWeek(context, room, id, call, settings, data, resolver, database), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Source get() {
        // Resolves every dependency again on each call; this class caches no Source and no
        // dependency.
        return provideFromProviders(module, contextProvider, roomProvider, idProvider, callProvider, settingsProvider, dataProvider, resolverProvider, databaseProvider);
    }
}
