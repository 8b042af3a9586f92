/*
 * Dagger factory that builds a new NotificationHelper from the Context provider on each get,
 * reloading its string and color resources every time; the component's scope decides reuse.
 */
package app.calllog.di;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHelperFactory implements Factory<NotificationHelper> {

    private final Provider<Context> contextProvider;

    public NotificationHelperFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public NotificationHelper get() {
        return newInstance(contextProvider);
    }

    public static NotificationHelperFactory create(Provider<Context> contextProvider) {
        return new NotificationHelperFactory(contextProvider);
    }

    public static NotificationHelper newInstance(Provider<Context> context) {
        return new NotificationHelper(context.get());
    }
}
