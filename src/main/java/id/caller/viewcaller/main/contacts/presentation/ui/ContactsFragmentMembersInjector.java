package id.caller.viewcaller.main.contacts.presentation.ui;

import app.analytics.CompositeAnalytics;
import app.preferences.AppConfigPrefs;
import app.caller.core.utils.RowMenuHelper;

import dagger.b_2;

/**
 * Static setters assign the fragment's injected fields, so those fields must not be private.
 */
public final class ContactsFragmentMembersInjector implements b_2<ContactsFragment> {

  public static void injectContactSettings(ContactsFragment instance, AppConfigPrefs contactSettings) {
    instance.contactSettings = contactSettings;
  }

  public static void injectAnalytics(ContactsFragment instance, CompositeAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectMenuHelper(ContactsFragment instance, RowMenuHelper menuHelper) {
    instance.menuHelper = menuHelper;
  }
}
