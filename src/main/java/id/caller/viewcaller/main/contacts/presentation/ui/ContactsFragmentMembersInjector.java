/*
 * Sets the three injected fields of ContactsFragment from providers. injectMembers asks each
 * provider for a value once per call and assigns settings, analytics and the menu helper in that
 * order; the static inject methods let one field be set alone. The presenter field is not set
 * here.
 */
package id.caller.viewcaller.main.contacts.presentation.ui;

import app.analytics.CompositeAnalytics;
import app.preferences.AppConfigPrefs;
import app.call.helpers.DialerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ContactsFragmentMembersInjector implements MembersInjector<ContactsFragment> {
  /**
   * Source for contactSettings; the adapter reads the sort and display settings from it.
   */
  private final Provider<AppConfigPrefs> contactSettingsProvider;

  private final Provider<CompositeAnalytics> analyticsProvider;

  private final Provider<DialerPresenter> menuHelperProvider;

  public ContactsFragmentMembersInjector(Provider<AppConfigPrefs> contactSettingsProvider, Provider<CompositeAnalytics> analyticsProvider, Provider<DialerPresenter> menuHelperProvider) {
    this.contactSettingsProvider = contactSettingsProvider;
    this.analyticsProvider = analyticsProvider;
    this.menuHelperProvider = menuHelperProvider;
  }

  /**
   * Static factory that only forwards to the constructor.
   */
  public static MembersInjector<ContactsFragment> create(Provider<AppConfigPrefs> contactSettingsProvider, Provider<CompositeAnalytics> analyticsProvider, Provider<DialerPresenter> menuHelperProvider) {
    return new ContactsFragmentMembersInjector(contactSettingsProvider, analyticsProvider, menuHelperProvider);
  }

  @Override
  public void injectMembers(ContactsFragment instance) {
    injectContactSettings(instance, contactSettingsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectMenuHelper(instance, menuHelperProvider.get());
  }

  public static void injectContactSettings(ContactsFragment instance, AppConfigPrefs contactSettings) {
    instance.contactSettings = contactSettings;
  }

  public static void injectAnalytics(ContactsFragment instance, CompositeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectMenuHelper(ContactsFragment instance, DialerPresenter menuHelper) {
    instance.menuHelper = menuHelper;
  }
}
