/*
 * Dagger factory for EndCallWindow2 that holds one provider per constructor argument and builds a
 * new instance on every get. The constructor and create only store the providers; newInstance
 * resolves all four, so it can also be called directly with providers.
 */
package app.calllog.di;

import android.content.Context;

import app.dialer.setup.SetupChecker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EndCallWindowFactory implements Factory<EndCallWindow2> {

    private final Provider<Context> contextProvider;
    private final Provider<SetupChecker> callStateCheckerProvider;
    private final Provider<ContextHolder> contextHolderProvider;
    private final Provider<CallSettings> settingsProvider;

    public EndCallWindowFactory(Provider<Context> contextProvider,
            Provider<SetupChecker> callStateCheckerProvider,
            Provider<ContextHolder> contextHolderProvider,
            Provider<CallSettings> settingsProvider) {
        this.contextProvider = contextProvider;
        this.callStateCheckerProvider = callStateCheckerProvider;
        this.contextHolderProvider = contextHolderProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public EndCallWindow2 get() {
        // Passes the providers rather than their values, so nothing is resolved until newInstance
        // runs.
        return newInstance(contextProvider, callStateCheckerProvider, contextHolderProvider, settingsProvider);
    }

    public static EndCallWindowFactory create(Provider<Context> contextProvider,
            Provider<SetupChecker> callStateCheckerProvider,
            Provider<ContextHolder> contextHolderProvider,
            Provider<CallSettings> settingsProvider) {
        return new EndCallWindowFactory(contextProvider, callStateCheckerProvider, contextHolderProvider, settingsProvider);
    }

    public static EndCallWindow2 newInstance(Provider<Context> context,
            Provider<SetupChecker> callStateChecker,
            Provider<ContextHolder> contextHolder,
            Provider<CallSettings> settings) {
        // contextHolder.get() is resolved even though EndCallWindow2 does not keep it, so every
        // get also builds or fetches a ContextHolder.
        return new EndCallWindow2(context.get(), callStateChecker.get(), contextHolder.get(), settings.get());
    }
}
