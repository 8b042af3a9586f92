/*
 * Registers four Source entries into a string-keyed Dagger map: two CallLogLoader instances over
 * the call log and two SelectedItemsSource instances over ContactsRepository. CallModule and
 * SearchModule look entries up by these exact keys, so a key changed here must be changed there
 * too. Each entry is marked @Singleton.
 */
package app.di.factory;

import android.content.ContentResolver;
import android.content.Context;

import app.dialer.setup.ContactCache;
import app.calls.log.CallMatcher;
import app.calllog2.CallLogLoader;
import app.calllog2.SelectedItemsSource;
import app.calllog2.Source;
import app.call.helpers.DateTimeUtils;
import app.call.helpers.PhoneNumberFormatter;

import id.caller.viewcaller.data.database.ContactsRepository;
import id.caller.viewcaller.data.database.ContentGateway;
import id.caller.viewcaller.data.database.RecordingsSource;
import id.caller.viewcaller.features.id.CallerIdRepository;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

import javax.inject.Singleton;

@Module
public class CallLogModule {
    @IntoMap
    @Provides
    @StringKey("calls_all_all")
    @Singleton
    public Source provideCallsAllAll(Context context, RecordingsSource recordingsSource, CallerIdRepository callerIdRepository, CallMatcher callMatcher, ContactCache contactCache, PhoneNumberFormatter phoneNumberFormatter, ContentResolver contentResolver, ContentGateway contentGateway) {
        // The key string passed to the loader matches its @StringKey. The all-time loader passes
        // -1L as its last argument where the weekly one passes a time cutoff, so the two loaders
        // differ only in key and that value.
        return new CallLogLoader("calls_all_all", context, recordingsSource, contentResolver, callerIdRepository, contactCache, contentGateway, callMatcher, phoneNumberFormatter, -1, -1L);
    }

    @Provides
    @IntoMap
    @StringKey("calls_all_week")
    @Singleton
    public Source provideCallsAllWeek(Context context, RecordingsSource recordingsSource, CallerIdRepository callerIdRepository, CallMatcher callMatcher, ContactCache contactCache, PhoneNumberFormatter phoneNumberFormatter, ContentResolver contentResolver, ContentGateway contentGateway) {
        // The cutoff comes from DateTimeUtils.getWeekAgoMillis at the moment the binding is
        // created; as a singleton binding this method is not re-run to refresh it.
        return new CallLogLoader("calls_all_week", context, recordingsSource, contentResolver, callerIdRepository, contactCache, contentGateway, callMatcher, phoneNumberFormatter, -1, DateTimeUtils.getWeekAgoMillis());
    }

    @IntoMap
    @Provides
    @StringKey("contacts_all")
    @Singleton
    public Source provideContactsAll(ContactsRepository contactsRepository) {
        // The contact sources differ only in the int passed with the repository: 0 here, 1 for
        // "contact_favorites".
        return new SelectedItemsSource(contactsRepository, 0);
    }

    @Provides
    @IntoMap
    @StringKey("contact_favorites")
    @Singleton
    public Source provideContactFavorites(ContactsRepository contactsRepository) {
        return new SelectedItemsSource(contactsRepository, 1);
    }
}
