/*
 * Dagger factory that builds a new CallSettings from the PrefsStorage provider on each get;
 * whether one instance is reused is up to the component that calls it.
 */
package app.calllog.di;

import app.preferences.PrefsStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CallSettingsFactory implements Factory<CallSettings> {

    private final Provider<PrefsStorage> preferencesProvider;

    public CallSettingsFactory(Provider<PrefsStorage> preferencesProvider) {
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CallSettings get() {
        return newInstance(preferencesProvider);
    }

    public static CallSettingsFactory create(Provider<PrefsStorage> preferencesProvider) {
        return new CallSettingsFactory(preferencesProvider);
    }

    public static CallSettings newInstance(Provider<PrefsStorage> preferences) {
        return new CallSettings(preferences.get());
    }
}
