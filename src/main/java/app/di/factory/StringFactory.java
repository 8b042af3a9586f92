/*
 * Exposes InfoModule.provideInfoNumber to Dagger as a String. Each get calls the module again, and
 * a null result throws NullPointerException with the message below instead of being injected.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StringFactory implements Factory<String> {
    private final InfoModule delegate;

    public StringFactory(InfoModule infoModule) {
        this.delegate = infoModule;
    }

    public static StringFactory create(InfoModule infoModule) {
        return new StringFactory(infoModule);
    }

    public static String provideString(InfoModule infoModule) {
        return provideStringValue(infoModule);
    }

    public static String provideStringValue(InfoModule infoModule) {
        return Preconditions.checkNotNull(infoModule.provideInfoNumber(), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public String get() {
        return provideString(this.delegate);
    }
}
