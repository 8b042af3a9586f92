package id.caller.viewcaller.features.windows.data.services;

import app.preferences.DayWithoutDayPrefs;
import app.call.service.PhoneNumberChecker;
import app.call.service.WindowController;
import app.calllog.di.NotificationHelper;

import dagger.b_2;

import id.caller.viewcaller.data.database.ContactLookup;

public final class EndCallService_MembersInjector implements b_2<EndCallService> {
  /**
   * These setters only assign; they do not check for null.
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
