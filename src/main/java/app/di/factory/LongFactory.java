/*
 * Exposes InfoModule.provideInfoId to Dagger as a boxed Long, reading it as a primitive long
 * first, which is why no null check is made. Each get asks the module again instead of caching the
 * value.
 */
package app.di.factory;

import dagger.internal.Factory;

public final class LongFactory implements Factory<Long> {
    private final InfoModule delegate;

    public LongFactory(InfoModule infoModule) {
        this.delegate = infoModule;
    }

    public static LongFactory create(InfoModule infoModule) {
        return new LongFactory(infoModule);
    }

    public static Long provideLong(InfoModule infoModule) {
        return Long.valueOf(provideLongValue(infoModule));
    }

    public static long provideLongValue(InfoModule infoModule) {
        return infoModule.provideInfoId();
    }

    @Override
    public Long get() {
        return provideLong(this.delegate);
    }
}
