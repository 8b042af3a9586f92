/*
 * Builds a FilterInteractor for Dagger by resolving four providers and passing their values to
 * CallModule.provideAllCallsRepository, which reads the "calls_all_all" entry of the Source map.
 * get delegates to provide, provide calls get on each provider in field order and hands the
 * results to createInstance, and createInstance rejects a null result. No instance is kept here,
 * so every get call produces a new interactor.
 */
package app.di.factory;

import app.calllog2.Source;
import app.main.interactor.FilterInteractor;
import app.call.helpers.PhoneNumberFormatter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import id.caller.viewcaller.data.database.BlockedContactDao;
import id.caller.viewcaller.data.database.CallerIdDao;

import java.util.Map;

import javax.inject.Provider;

public final class AllCallsFactory implements Factory<FilterInteractor> {
    private final Provider<Map<String, Source>> mapProvider;
    private final Provider<BlockedContactDao> ownerProvider;
    private final Provider<CallerIdDao> queryProvider;
    private final Provider<PhoneNumberFormatter> clockProvider;

    public AllCallsFactory(Provider<Map<String, Source>> mapProvider, Provider<BlockedContactDao> ownerProvider, Provider<CallerIdDao> queryProvider, Provider<PhoneNumberFormatter> clockProvider) {
        this.mapProvider = mapProvider;
        this.ownerProvider = ownerProvider;
        this.queryProvider = queryProvider;
        this.clockProvider = clockProvider;
    }

    public static AllCallsFactory create(Provider<Map<String, Source>> mapProvider, Provider<BlockedContactDao> ownerProvider, Provider<CallerIdDao> queryProvider, Provider<PhoneNumberFormatter> clockProvider) {
        return new AllCallsFactory(mapProvider, ownerProvider, queryProvider, clockProvider);
    }

    /**
     * Each provider is asked exactly once per call, so whether a dependency is shared or fresh is
     * decided by that provider, not by this factory.
     */
    public static FilterInteractor provide(Provider<Map<String, Source>> mapProvider, Provider<BlockedContactDao> ownerProvider, Provider<CallerIdDao> queryProvider, Provider<PhoneNumberFormatter> clockProvider) {
        return createInstance(mapProvider.get(), ownerProvider.get(), queryProvider.get(), clockProvider.get());
    }

    public static FilterInteractor createInstance(Map<String, Source> map, BlockedContactDao blockedContactDao, CallerIdDao callerIdDao, PhoneNumberFormatter phoneNumberFormatter) {
        // Preconditions.checkNotNull throws NullPointerException with this message if the module
        // method returns null, so a null interactor never reaches an injection site.
        return (FilterInteractor) Preconditions.checkNotNull(CallModule.provideAllCallsRepository(map, blockedContactDao, callerIdDao, phoneNumberFormatter), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public FilterInteractor get() {
        return provide(this.mapProvider, this.ownerProvider, this.queryProvider, this.clockProvider);
    }
}
