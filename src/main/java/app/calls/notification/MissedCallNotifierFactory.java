/*
 * Dagger factory that builds MissedCallNotifier from providers for Context, CallerIdRepository,
 * ContactPhotoLoader and ContactLookup. get passes the four providers to the static newInstance,
 * which calls each one when it runs. The resulting notifier's constructor then loads its strings
 * and color, so every get does that work again.
 */
package app.calls.notification;

import android.content.Context;

import app.call.helpers.ContactPhotoLoader;

import dagger.internal.Factory;

import id.caller.viewcaller.data.database.ContactLookup;
import id.caller.viewcaller.features.id.CallerIdRepository;

import javax.inject.Provider;

public final class MissedCallNotifierFactory implements Factory<MissedCallNotifier> {
  private final Provider<Context> contextProvider;
  private final Provider<CallerIdRepository> callerIdProvider;
  private final Provider<ContactPhotoLoader> preferencesProvider;
  private final Provider<ContactLookup> callLogDaoProvider;

  public MissedCallNotifierFactory(Provider<Context> contextProvider, Provider<CallerIdRepository> callerIdProvider,
      Provider<ContactPhotoLoader> preferencesProvider, Provider<ContactLookup> callLogDaoProvider) {
    this.contextProvider = contextProvider;
    this.callerIdProvider = callerIdProvider;
    this.preferencesProvider = preferencesProvider;
    this.callLogDaoProvider = callLogDaoProvider;
  }

  @Override
  public MissedCallNotifier get() {
    // No instance is cached here; each call builds and initializes a new notifier.
    return newInstance(contextProvider, callerIdProvider, preferencesProvider, callLogDaoProvider);
  }

  public static MissedCallNotifierFactory create(Provider<Context> contextProvider,
      Provider<CallerIdRepository> callerIdProvider, Provider<ContactPhotoLoader> preferencesProvider,
      Provider<ContactLookup> callLogDaoProvider) {
    // Static alternative to the constructor, taking the four providers in the constructor's order.
    return new MissedCallNotifierFactory(contextProvider, callerIdProvider, preferencesProvider,
        callLogDaoProvider);
  }

  public static MissedCallNotifier newInstance(Provider<Context> context,
      Provider<CallerIdRepository> callerIdManager, Provider<ContactPhotoLoader> preferences,
      Provider<ContactLookup> callLogDao) {
    // The provider results are passed in the constructor's parameter order: context, caller ID,
    // photo loader, call data.
    return new MissedCallNotifier(context.get(), callerIdManager.get(), preferences.get(),
        callLogDao.get());
  }
}
