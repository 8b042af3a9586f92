/*
 * Fills the five @Inject fields of EndCallService, each from its own Provider. injectMembers calls
 * get() once on every provider and passes the result to a static setter. Each setter writes a
 * single field and can also be called on its own. The class sits in the same package because the
 * fields it writes are package-private. EndCallService runs injection in both onCreate and
 * onStartCommand, so the providers are asked again on every start command.
 */
package id.caller.viewcaller.features.windows.data.services;

import app.preferences.DayWithoutDayPrefs;
import app.call.service.PhoneNumberChecker;
import app.call.service.WindowController;
import app.calllog.di.NotificationHelper;

import dagger.MembersInjector;

import id.caller.viewcaller.data.database.ContactLookup;

import javax.inject.Provider;

public final class EndCallService_MembersInjector implements MembersInjector<EndCallService> {
  /**
   * Providers are stored instead of instances. Whether each get() returns a new object or a shared
   * one depends on the provider's binding.
   */
  private final Provider<WindowController> eventBusProvider;

  private final Provider<PhoneNumberChecker> blockRepositoryProvider;

  private final Provider<NotificationHelper> notificationFactoryProvider;

  private final Provider<ContactLookup> callerRepositoryProvider;

  private final Provider<DayWithoutDayPrefs> firstCallPrefsProvider;

  /**
   * Only stores the providers; nothing is fetched until injectMembers runs.
   */
  public EndCallService_MembersInjector(Provider<WindowController> eventBusProvider,
      Provider<PhoneNumberChecker> blockRepositoryProvider,
      Provider<NotificationHelper> notificationFactoryProvider,
      Provider<ContactLookup> callerRepositoryProvider,
      Provider<DayWithoutDayPrefs> firstCallPrefsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.blockRepositoryProvider = blockRepositoryProvider;
    this.notificationFactoryProvider = notificationFactoryProvider;
    this.callerRepositoryProvider = callerRepositoryProvider;
    this.firstCallPrefsProvider = firstCallPrefsProvider;
  }

  @Override
  public void injectMembers(EndCallService instance) {
    // Fields are set in declaration order, with one get() per provider on each injection.
    injectEventBus(instance, eventBusProvider.get());
    injectBlockRepository(instance, blockRepositoryProvider.get());
    injectNotificationFactory(instance, notificationFactoryProvider.get());
    injectCallerRepository(instance, callerRepositoryProvider.get());
    injectFirstCallPrefs(instance, firstCallPrefsProvider.get());
  }

  /**
   * Writes the field directly, with no provider and no null check.
   */
  public static void injectFirstCallPrefs(EndCallService instance,
      DayWithoutDayPrefs firstCallPrefs) {
    instance.firstCallPrefs = firstCallPrefs;
  }

  public static void injectBlockRepository(EndCallService instance,
      PhoneNumberChecker blockRepository) {
    instance.blockRepository = blockRepository;
  }

  public static void injectEventBus(EndCallService instance, WindowController eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectNotificationFactory(EndCallService instance,
      NotificationHelper notificationFactory) {
    instance.notificationFactory = notificationFactory;
  }

  public static void injectCallerRepository(EndCallService instance,
      ContactLookup callerRepository) {
    instance.callerRepository = callerRepository;
  }
}
