/*
 * Exposes SearchModule's type to Dagger as a boxed Integer; read as a primitive, it needs no null
 * check. The same value decides in SearchModule.provideSearchSource which ContactSource is
 * returned.
 */
package app.di.factory;

import dagger.internal.Factory;

public final class SearchTypeFactory implements Factory<Integer> {
    private final SearchModule module;

    public SearchTypeFactory(SearchModule searchModule) {
        this.module = searchModule;
    }

    public static SearchTypeFactory create(SearchModule searchModule) {
        return new SearchTypeFactory(searchModule);
    }

    public static Integer provide(SearchModule searchModule) {
        return Integer.valueOf(provideType(searchModule));
    }

    public static int provideType(SearchModule searchModule) {
        return searchModule.provideType();
    }

    @Override
    public Integer get() {
        return provide(this.module);
    }
}
