package app.calllog2;

import dagger.internal.c_2;

import javax.inject.a_2;

/**
 * create only stores the providers; nothing is read from them until get.
 */
public final class SelectionManagerFactory implements c_2<SelectionManager> {
    private final a_2<ContactRepository> storeProvider;
    private final a_2<SelectionFlag> flagProvider;

    public SelectionManagerFactory(a_2<ContactRepository> storeProvider, a_2<SelectionFlag> flagProvider) {
        this.storeProvider = storeProvider;
        this.flagProvider = flagProvider;
    }

    public static SelectionManagerFactory create(a_2<ContactRepository> storeProvider, a_2<SelectionFlag> flagProvider) {
        return new SelectionManagerFactory(storeProvider, flagProvider);
    }

    /**
     * Reads both providers on each call, so every get builds a new SelectionManager.
     */
    public static SelectionManager newInstance(a_2<ContactRepository> storeProvider, a_2<SelectionFlag> flagProvider) {
        return new SelectionManager(storeProvider.get(), flagProvider.get());
    }

    @Override
    public SelectionManager get() {
        return newInstance(this.storeProvider, this.flagProvider);
    }
}
