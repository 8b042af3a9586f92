/*
 * Dagger factory that builds a SelectionManager from a repository provider and a flag provider.
 */
package app.calllog2;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectionManagerFactory implements Factory<SelectionManager> {
    private final Provider<ContactRepository> storeProvider;
    private final Provider<SelectionFlag> flagProvider;

    public SelectionManagerFactory(Provider<ContactRepository> storeProvider, Provider<SelectionFlag> flagProvider) {
        this.storeProvider = storeProvider;
        this.flagProvider = flagProvider;
    }

    public static SelectionManagerFactory create(Provider<ContactRepository> storeProvider, Provider<SelectionFlag> flagProvider) {
        return new SelectionManagerFactory(storeProvider, flagProvider);
    }

    /**
     * Calls get on both providers for each new manager, so what the managers share depends on how
     * those providers are scoped.
     */
    public static SelectionManager newInstance(Provider<ContactRepository> storeProvider, Provider<SelectionFlag> flagProvider) {
        return new SelectionManager(storeProvider.get(), flagProvider.get());
    }

    @Override
    public SelectionManager get() {
        // Builds a new manager on every call, because this class keeps no instance of its own.
        return newInstance(this.storeProvider, this.flagProvider);
    }
}
