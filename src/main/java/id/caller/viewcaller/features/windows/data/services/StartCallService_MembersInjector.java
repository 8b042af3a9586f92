/*
 * Fills the three @Inject fields of StartCallService. injectMembers calls get() once on each
 * provider and hands the result to a static setter that writes one package-private field. This is
 * why the class must stay in the service's package.
 */
package id.caller.viewcaller.features.windows.data.services;

import app.call.service.WindowController;
import app.calllog.di.NotificationHelper;

import dagger.MembersInjector;

import id.caller.viewcaller.data.database.ContactLookup;

import javax.inject.Provider;

public final class StartCallService_MembersInjector implements MembersInjector<StartCallService> {
  private final Provider<WindowController> eventBusProvider;

  private final Provider<NotificationHelper> notificationFactoryProvider;

  private final Provider<ContactLookup> callerRepositoryProvider;

  public StartCallService_MembersInjector(Provider<WindowController> eventBusProvider,
      Provider<NotificationHelper> notificationFactoryProvider,
      Provider<ContactLookup> callerRepositoryProvider) {
    this.eventBusProvider = eventBusProvider;
    this.notificationFactoryProvider = notificationFactoryProvider;
    this.callerRepositoryProvider = callerRepositoryProvider;
  }

  @Override
  public void injectMembers(StartCallService instance) {
    // StartCallService injects in both onCreate and onStartCommand, so these providers are queried
    // on every start command.
    injectEventBus(instance, eventBusProvider.get());
    injectNotificationFactory(instance, notificationFactoryProvider.get());
    injectCallerRepository(instance, callerRepositoryProvider.get());
  }

  public static void injectEventBus(StartCallService instance, WindowController eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectNotificationFactory(StartCallService instance,
      NotificationHelper notificationFactory) {
    instance.notificationFactory = notificationFactory;
  }

  public static void injectCallerRepository(StartCallService instance,
      ContactLookup callerRepository) {
    instance.callerRepository = callerRepository;
  }
}
