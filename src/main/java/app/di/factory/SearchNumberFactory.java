/*
 * Exposes SearchModule's number string to Dagger through provideNumber. Unlike the primitive type
 * and dialpad factories, this one checks for null, so a SearchModule constructed with a null
 * number makes get throw NullPointerException.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchNumberFactory implements Factory<String> {
    private final SearchModule module;

    public SearchNumberFactory(SearchModule searchModule) {
        this.module = searchModule;
    }

    public static SearchNumberFactory create(SearchModule searchModule) {
        return new SearchNumberFactory(searchModule);
    }

    public static String provideNumber(SearchModule searchModule) {
        return provideNumberValue(searchModule);
    }

    public static String provideNumberValue(SearchModule searchModule) {
        return Preconditions.checkNotNull(searchModule.provideNumber(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideNumber(this.module);
    }
}
