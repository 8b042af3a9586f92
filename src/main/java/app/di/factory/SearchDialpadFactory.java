/*
 * Exposes SearchModule's dialpad flag to Dagger as a boxed Boolean. The value is read through
 * provideDialpad as a primitive, so it needs no null check; each get reads the module again,
 * though the field it returns is final.
 */
package app.di.factory;

import dagger.internal.Factory;

public final class SearchDialpadFactory implements Factory<Boolean> {
    private final SearchModule module;

    public SearchDialpadFactory(SearchModule searchModule) {
        this.module = searchModule;
    }

    public static SearchDialpadFactory create(SearchModule searchModule) {
        return new SearchDialpadFactory(searchModule);
    }

    public static Boolean provideBoxed(SearchModule searchModule) {
        return Boolean.valueOf(provideDialpad(searchModule));
    }

    public static boolean provideDialpad(SearchModule searchModule) {
        return searchModule.provideDialpad();
    }

    @Override
    public Boolean get() {
        return provideBoxed(this.module);
    }
}
