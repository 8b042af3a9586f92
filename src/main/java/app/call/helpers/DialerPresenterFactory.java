/*
 * Dagger factory for DialerPresenter that holds one provider for each of the five dependencies. On
 * each get() it pulls a fresh value from every provider and passes them to the presenter's
 * constructor.
 */
package app.call.helpers;

import app.call.service.PhoneNumberChecker;
import app.call.service.WindowController;
import app.calllog2.ListIdProvider;
import app.navigation.Router;
import id.caller.viewcaller.features.id.CallerIdRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialerPresenterFactory implements Factory<DialerPresenter> {
  private final Provider<Router> callDatabaseProvider;

  private final Provider<CallerIdRepository> callerIdManagerProvider;

  private final Provider<WindowController> contactRepositoryProvider;

  private final Provider<PhoneNumberChecker> recordingRepositoryProvider;

  private final Provider<ListIdProvider> settingsStoreProvider;

  /**
   * Only stores the providers; none is called until a presenter is built.
   */
  public DialerPresenterFactory(Provider<Router> callDatabaseProvider,
      Provider<CallerIdRepository> callerIdManagerProvider,
      Provider<WindowController> contactRepositoryProvider,
      Provider<PhoneNumberChecker> recordingRepositoryProvider,
      Provider<ListIdProvider> settingsStoreProvider) {
    this.callDatabaseProvider = callDatabaseProvider;
    this.callerIdManagerProvider = callerIdManagerProvider;
    this.contactRepositoryProvider = contactRepositoryProvider;
    this.recordingRepositoryProvider = recordingRepositoryProvider;
    this.settingsStoreProvider = settingsStoreProvider;
  }

  /**
   * A static entry point that only wraps the constructor, so nothing is resolved here either.
   */
  public static DialerPresenterFactory create(Provider<Router> callDatabaseProvider,
      Provider<CallerIdRepository> callerIdManagerProvider,
      Provider<WindowController> contactRepositoryProvider,
      Provider<PhoneNumberChecker> recordingRepositoryProvider,
      Provider<ListIdProvider> settingsStoreProvider) {
    return new DialerPresenterFactory(callDatabaseProvider, callerIdManagerProvider, contactRepositoryProvider, recordingRepositoryProvider, settingsStoreProvider);
  }

  /**
   * Values reach DialerPresenter by position in the order Router, CallerIdRepository,
   * WindowController, PhoneNumberChecker, ListIdProvider, so this order must match the presenter's
   * constructor.
   */
  public static DialerPresenter newInstance(Provider<Router> callDatabaseProvider, Provider<CallerIdRepository> callerIdManagerProvider, Provider<WindowController> contactRepositoryProvider, Provider<PhoneNumberChecker> recordingRepositoryProvider, Provider<ListIdProvider> settingsStoreProvider) {
    return new DialerPresenter(callDatabaseProvider.get(), callerIdManagerProvider.get(), contactRepositoryProvider.get(), recordingRepositoryProvider.get(), settingsStoreProvider.get());
  }

  /**
   * Keeps no instance, so each call yields a new presenter.
   */
  @Override
  public DialerPresenter get() {
    return newInstance(callDatabaseProvider, callerIdManagerProvider, contactRepositoryProvider, recordingRepositoryProvider, settingsStoreProvider);
  }
}
