/*
 * Supplies the "calls_all_all" Source by calling CallLogModule.provideCallsAllAll on a held module
 * instance with eight resolved dependencies. get forwards the module and all providers to provide,
 * which calls get on each provider once, in field order, and passes the values to createInstance.
 * createInstance throws NullPointerException if the module returns null. No loader is stored here,
 * so repeated get calls each construct a new CallLogLoader.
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

public final class CallLogFactory implements Factory<Source> {
    /**
     * The module is held as an instance rather than a provider because provideCallsAllAll is a
     * non-static module method; it must be non-null or createInstance fails with
     * NullPointerException when calling it.
     */
    private final CallLogModule module;
    private final Provider<Context> contextProvider;
    private final Provider<RecordingsSource> daoProvider;
    private final Provider<CallerIdRepository> featureProvider;
    private final Provider<CallMatcher> cacheProvider;
    private final Provider<ContactCache> settingsProvider;
    private final Provider<PhoneNumberFormatter> clockProvider;
    private final Provider<ContentResolver> resolverProvider;
    private final Provider<ContentGateway> helperProvider;

    public CallLogFactory(CallLogModule callLogModule, Provider<Context> contextProvider, Provider<RecordingsSource> daoProvider, Provider<CallerIdRepository> featureProvider, Provider<CallMatcher> cacheProvider, Provider<ContactCache> settingsProvider, Provider<PhoneNumberFormatter> clockProvider, Provider<ContentResolver> resolverProvider, Provider<ContentGateway> helperProvider) {
        this.module = callLogModule;
        this.contextProvider = contextProvider;
        this.daoProvider = daoProvider;
        this.featureProvider = featureProvider;
        this.cacheProvider = cacheProvider;
        this.settingsProvider = settingsProvider;
        this.clockProvider = clockProvider;
        this.resolverProvider = resolverProvider;
        this.helperProvider = helperProvider;
    }

    public static CallLogFactory create(CallLogModule callLogModule, Provider<Context> contextProvider, Provider<RecordingsSource> daoProvider, Provider<CallerIdRepository> featureProvider, Provider<CallMatcher> cacheProvider, Provider<ContactCache> settingsProvider, Provider<PhoneNumberFormatter> clockProvider, Provider<ContentResolver> resolverProvider, Provider<ContentGateway> helperProvider) {
        return new CallLogFactory(callLogModule, contextProvider, daoProvider, featureProvider, cacheProvider, settingsProvider, clockProvider, resolverProvider, helperProvider);
    }

    public static Source provide(CallLogModule callLogModule, Provider<Context> contextProvider, Provider<RecordingsSource> daoProvider, Provider<CallerIdRepository> featureProvider, Provider<CallMatcher> cacheProvider, Provider<ContactCache> settingsProvider, Provider<PhoneNumberFormatter> clockProvider, Provider<ContentResolver> resolverProvider, Provider<ContentGateway> helperProvider) {
        // provide and createInstance keep the module method's parameter order, and the module
        // reorders the values for CallLogLoader's constructor. Adding a dependency therefore means
        // updating the constructor, create, provide, createInstance and the module method
        // together, at matching positions.
        return createInstance(callLogModule, contextProvider.get(), daoProvider.get(), featureProvider.get(), cacheProvider.get(), settingsProvider.get(), clockProvider.get(), resolverProvider.get(), helperProvider.get());
    }

    public static Source createInstance(CallLogModule callLogModule, Context context, RecordingsSource recordingsSource, CallerIdRepository callerIdRepository, CallMatcher callMatcher, ContactCache contactCache, PhoneNumberFormatter phoneNumberFormatter, ContentResolver contentResolver, ContentGateway contentGateway) {
        // Only provideCallsAllAll is called here; the "calls_all_week" loader built by the same
        // module is not reachable through this factory.
        return (Source) Preconditions.checkNotNull(callLogModule.provideCallsAllAll(context, recordingsSource, callerIdRepository, callMatcher, contactCache, phoneNumberFormatter, contentResolver, contentGateway), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Source get() {
        // The fields are set once at construction, so the providers passed then decide what every
        // later get resolves.
        return provide(this.module, this.contextProvider, this.daoProvider, this.featureProvider, this.cacheProvider, this.settingsProvider, this.clockProvider, this.resolverProvider, this.helperProvider);
    }
}
