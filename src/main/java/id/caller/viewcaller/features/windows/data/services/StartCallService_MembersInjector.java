package id.caller.viewcaller.features.windows.data.services;

import app.call.service.WindowController;
import app.calllog.di.NotificationHelper;

import dagger.b_2;

import id.caller.viewcaller.data.database.ContactLookup;

public final class StartCallService_MembersInjector implements b_2<StartCallService> {
  /**
   * Plain assignment with no null check, so a later injection replaces an earlier one.
   */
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
