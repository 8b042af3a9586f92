/*
 * Builds ContactInfoProvider instances for dependency injection by resolving seven Providers and
 * passing their values to its constructor. Both get() and the static provideInstance create a new
 * instance on every call without caching. Each call therefore also runs the constructor's observer
 * registration and its first profile load.
 */
package app.contacts.data;

import android.content.ContentResolver;
import android.content.Context;

import dagger.internal.Factory;

import id.caller.viewcaller.data.database.ContentGateway;
import id.caller.viewcaller.data.database.RecordingsSource;
import id.caller.viewcaller.features.id.CallerIdRepository;

import javax.inject.Provider;

public final class ContactInfoProviderFactory implements Factory<ContactInfoProvider> {
  private final Provider<ContentGateway> queryRunnerProvider;
  private final Provider<Context> contextProvider;
  private final Provider<ContentResolver> contentResolverProvider;
  /**
   * This is a boxed Long that provideInstance unboxes with longValue, so a null value throws
   * NullPointerException.
   */
  private final Provider<Long> contactIdProvider;
  private final Provider<RecordingsSource> changeNotifierProvider;
  private final Provider<CallerIdRepository> identificationServiceProvider;
  private final Provider<String> phoneNumberProvider;

  /**
   * Only stores the Providers; none of them is resolved until get() is called.
   */
  public ContactInfoProviderFactory(
      Provider<ContentGateway> queryRunnerProvider,
      Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<Long> contactIdProvider,
      Provider<RecordingsSource> changeNotifierProvider,
      Provider<CallerIdRepository> identificationServiceProvider,
      Provider<String> phoneNumberProvider) {
    this.queryRunnerProvider = queryRunnerProvider;
    this.contextProvider = contextProvider;
    this.contentResolverProvider = contentResolverProvider;
    this.contactIdProvider = contactIdProvider;
    this.changeNotifierProvider = changeNotifierProvider;
    this.identificationServiceProvider = identificationServiceProvider;
    this.phoneNumberProvider = phoneNumberProvider;
  }

  /**
   * Delegates to provideInstance with the stored Providers, so every call resolves each Provider
   * again.
   */
  @Override
  public ContactInfoProvider get() {
    return provideInstance(
        queryRunnerProvider,
        contextProvider,
        contentResolverProvider,
        contactIdProvider,
        changeNotifierProvider,
        identificationServiceProvider,
        phoneNumberProvider);
  }

  /**
   * A static equivalent of the constructor, taking the Providers in the same order.
   */
  public static ContactInfoProviderFactory create(
      Provider<ContentGateway> queryRunnerProvider,
      Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<Long> contactIdProvider,
      Provider<RecordingsSource> changeNotifierProvider,
      Provider<CallerIdRepository> identificationServiceProvider,
      Provider<String> phoneNumberProvider) {
    return new ContactInfoProviderFactory(
        queryRunnerProvider,
        contextProvider,
        contentResolverProvider,
        contactIdProvider,
        changeNotifierProvider,
        identificationServiceProvider,
        phoneNumberProvider);
  }

  public static ContactInfoProvider provideInstance(
      Provider<ContentGateway> queryRunnerProvider,
      Provider<Context> contextProvider,
      Provider<ContentResolver> contentResolverProvider,
      Provider<Long> contactIdProvider,
      Provider<RecordingsSource> changeNotifierProvider,
      Provider<CallerIdRepository> identificationServiceProvider,
      Provider<String> phoneNumberProvider) {
    // The Providers are resolved in the order of the constructor's arguments, each once per call.
    return new ContactInfoProvider(
        queryRunnerProvider.get(),
        contextProvider.get(),
        contentResolverProvider.get(),
        contactIdProvider.get().longValue(),
        changeNotifierProvider.get(),
        identificationServiceProvider.get(),
        phoneNumberProvider.get());
  }
}
