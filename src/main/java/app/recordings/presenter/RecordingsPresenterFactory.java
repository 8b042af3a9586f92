/*
 * Dagger-style factory that builds RecordingsPresenter instances from six Providers. create only
 * stores the providers. get calls newInstance, which pulls a value from every provider in
 * constructor order and calls the package-private constructor, reachable because both classes
 * share a package. Each get therefore yields a new presenter, while the lifetime of each
 * dependency follows its own binding.
 */
package app.recordings.presenter;

import app.analytics.CompositeAnalytics;
import app.preferences.AppConfigPrefs;
import app.calllog2.ContactRepository;
import app.calllog2.SelectionManager;
import app.navigation.Router;
import id.caller.viewcaller.features.search.data.SearchTrigger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RecordingsPresenterFactory implements Factory<RecordingsPresenter> {
    /**
     * Supplies the Router that the presenter uses for navigation and sharing.
     */
    private final Provider<Router> repositoryProvider;
    private final Provider<SearchTrigger> settingsProvider;
    private final Provider<ContactRepository> recordingsRepositoryProvider;
    private final Provider<SelectionManager> callsInteractorProvider;
    private final Provider<CompositeAnalytics> fileStorageProvider;
    /**
     * Supplies the AppConfigPrefs whose getAccessToken value the presenter uses as its recordings
     * folder.
     */
    private final Provider<AppConfigPrefs> folderProvider;

    public RecordingsPresenterFactory(
            Provider<Router> repositoryProvider,
            Provider<SearchTrigger> settingsProvider,
            Provider<ContactRepository> recordingsRepositoryProvider,
            Provider<SelectionManager> callsInteractorProvider,
            Provider<CompositeAnalytics> fileStorageProvider,
            Provider<AppConfigPrefs> folderProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
        this.recordingsRepositoryProvider = recordingsRepositoryProvider;
        this.callsInteractorProvider = callsInteractorProvider;
        this.fileStorageProvider = fileStorageProvider;
        this.folderProvider = folderProvider;
    }

    @Override
    public RecordingsPresenter get() {
        // Delegates to newInstance, so that building a presenter from providers lives in one
        // place.
        return newInstance(repositoryProvider, settingsProvider, recordingsRepositoryProvider, callsInteractorProvider, fileStorageProvider, folderProvider);
    }

    /**
     * Stores the providers only. Nothing is resolved until get is called.
     */
    public static RecordingsPresenterFactory create(
            Provider<Router> repositoryProvider,
            Provider<SearchTrigger> settingsProvider,
            Provider<ContactRepository> recordingsRepositoryProvider,
            Provider<SelectionManager> callsInteractorProvider,
            Provider<CompositeAnalytics> fileStorageProvider, Provider<AppConfigPrefs> folderProvider) {
        return new RecordingsPresenterFactory(repositoryProvider, settingsProvider, recordingsRepositoryProvider, callsInteractorProvider, fileStorageProvider, folderProvider);
    }

    public static RecordingsPresenter newInstance(Provider<Router> repositoryProvider,
                                                  Provider<SearchTrigger> settingsProvider,
                                                  Provider<ContactRepository> recordingsRepositoryProvider,
                                                  Provider<SelectionManager> callsInteractorProvider,
                                                  Provider<CompositeAnalytics> fileStorageProvider, Provider<AppConfigPrefs> folderProvider) {
        // The argument order matches the constructor: router, search trigger, repository,
        // selection manager, analytics, prefs. All six types differ, so a swapped argument would
        // not compile.
        return new RecordingsPresenter(repositoryProvider.get(), settingsProvider.get(), recordingsRepositoryProvider.get(), callsInteractorProvider.get(), fileStorageProvider.get(), folderProvider.get());
    }
}
