/*
 * Loads one contact's profile and its call history from the Android contacts and call log
 * providers, and publishes them through two BehaviorRelays. The constructor registers content
 * observers and a RecordingsSource listener, then starts loadContactInfo, which zips seven queries
 * into one ProfileInfo. Each getProfile emission copies the profile's phone labels into
 * phoneNumbers, which drives loadCallLog and, when the name is empty, a caller-ID lookup. The
 * observers are given callbacks that rerun the matching load. unregisterListeners undoes the
 * registrations, while deleteContact, deleteCallLogs and updateStarred write back through the
 * ContentResolver.
 */
package app.contacts.data;

import io.reactivex.Completable;
import io.reactivex.ObservableSource;
import timber.log.Timber;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.text.TextUtils;

import app.calllog2.ContentChangeObserver;
import app.call.helpers.DateTimeUtils;
import app.call.helpers.PhoneNormalizer;
import app.calls.model.CallRecord;
import app.calls.model.ContactSummary;
import app.calls.model.CursorRequest;
import app.calls.model.PhoneEntry;
import app.calls.model.ProfileInfo;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import id.caller.viewcaller.data.database.ContactsChangeListener;
import id.caller.viewcaller.data.database.ContentGateway;
import id.caller.viewcaller.data.database.RecordingsSource;
import id.caller.viewcaller.di.qualifiers.Id;
import id.caller.viewcaller.di.scopes.Info;
import id.caller.viewcaller.features.id.CallerIdEntity;
import id.caller.viewcaller.features.id.CallerIdRepository;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@Info
@SuppressWarnings("unchecked")
public class ContactInfoProvider implements ContactsChangeListener {

	/**
	 * Zero means there is no stored contact: loadContactInfo then publishes a profile built from
	 * phoneNumber alone and runs no queries.
	 */
	private final long contactId;
	private final ContentGateway queryRunner;
	private final CallerIdRepository identificationService;
	private final PackageManager packageManager;
	private final ContentResolver contentResolver;
	private final Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
	private final String[] phoneProjection = new String[] {
		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
		ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_ALTERNATIVE,
		ContactsContract.CommonDataKinds.Phone.NUMBER,
		ContactsContract.CommonDataKinds.Phone.TYPE,
	};
	private final Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
	private final String[] contactsProjection = new String[] {
		ContactsContract.Contacts._ID,
		ContactsContract.Contacts.DISPLAY_NAME,
		ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE,
		ContactsContract.Contacts.STARRED,
		ContactsContract.Contacts.PHOTO_URI,
		ContactsContract.Contacts.LOOKUP_KEY,
		ContactsContract.Contacts.HAS_PHONE_NUMBER
	};
	private final Uri websiteUri = ContactsContract.Data.CONTENT_URI;
	private final String[] websiteProjection = new String[] {
			ContactsContract.CommonDataKinds.Website.URL,
	};
	private final Uri emailUri = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
	private final String[] emailProjection = new String[] { ContactsContract.CommonDataKinds.Email.ADDRESS, };
	private final Uri dataUri = ContactsContract.Data.CONTENT_URI;
	private final String[] postalProjection = new String[] { ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS, };
	private final Uri groupDataUri = dataUri;
	private final String[] groupDataProjection = new String[] { ContactsContract.Data.CONTACT_ID, ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID };
	private final Uri groupsUri = ContactsContract.Groups.CONTENT_URI;
	private final String[] groupsProjection = new String[] { ContactsContract.Groups._ID, ContactsContract.Groups.TITLE };
	/**
	 * A limit query parameter of 1000 is appended, and only the read in loadCallLog uses this URI;
	 * deleteCallLogs uses the plain CallLog.Calls.CONTENT_URI.
	 */
	private final Uri callLogUri = CallLog.Calls.CONTENT_URI.buildUpon().appendQueryParameter("limit", String.valueOf(1000)).build();
	private final String[] callLogProjection = new String[] {
			CallLog.Calls._ID,
			CallLog.Calls.NUMBER,
			CallLog.Calls.DATE,
			CallLog.Calls.DURATION,
			CallLog.Calls.TYPE
	};
	private final Context context;
	private final Uri rawContactsUri = ContactsContract.RawContacts.CONTENT_URI;
	// First slot is replaced with the contact id in the constructor
	private final String[] accountTypeArgs = new String[] { "", "com.whatsapp", "org.telegram.messenger" };
	private final String[] rawContactProjection = new String[] {
			ContactsContract.RawContacts.ACCOUNT_TYPE,
			ContactsContract.RawContacts.ACCOUNT_NAME
	};
	/**
	 * Each selection array starts with the contact id and is built once, because contactId never
	 * changes; the two-element arrays add the MIME type needed by the Data table queries.
	 */
	private final String[] phoneSelectionArgs;
	private final String[] emailSelectionArgs;
	private final String[] contactSelectionArgs;
	private final String[] websiteSelectionArgs;
	private final String[] postalSelectionArgs;
	private final String[] groupSelectionArgs;
	private final ContentObserver callLogObserver;
	private final ContentObserver phoneObserver;
	/**
	 * These relays hold the latest profile and call list. They are fed by subscribe(relay,
	 * Timber::e), so a failed query is only logged, never ends a relay's stream, and leaves its
	 * last value in place.
	 */
	private final BehaviorRelay<ProfileInfo> profileSubject;
	private final BehaviorRelay<List<CallRecord>> callLogSubject;
	private final RecordingsSource changeNotifier;
	/**
	 * Used only when contactId is 0.
	 */
	private String phoneNumber;
	/**
	 * Each handle is disposed before a reload replaces it, so only the latest query of each kind
	 * feeds its relay.
	 */
	private Disposable contactSubscription;
	private Disposable callLogSubscription;
	/**
	 * Raw phone labels of the current profile, set by updateNumbers. The field is null until the
	 * first getProfile emission, and loadCallLog does nothing while it is null or empty.
	 */
	private String[] phoneNumbers;

	/**
	 * new Handler() binds to the calling thread's Looper, so this constructor must run on a thread
	 * that has one. The call log is not loaded here: it waits until getProfile supplies
	 * phoneNumbers.
	 */
	@Inject
	public ContactInfoProvider(ContentGateway queryRunner, Context context, ContentResolver contentResolver, @Id long contactId, RecordingsSource changeNotifier, CallerIdRepository identificationService, @id.caller.viewcaller.di.qualifiers.Number String phoneNumber) {
		this.contactId = contactId;
		this.changeNotifier = changeNotifier;
		this.identificationService = identificationService;
		this.phoneNumber = phoneNumber;
		this.context = context;
		this.queryRunner = queryRunner;
		this.contentResolver = contentResolver;
		packageManager = context.getPackageManager();
		profileSubject = BehaviorRelay.create();
		callLogSubject = BehaviorRelay.create();
		phoneSelectionArgs = new String[] { String.valueOf(contactId) };
		emailSelectionArgs = new String[] { String.valueOf(contactId) };
		contactSelectionArgs = new String[] { String.valueOf(contactId) };
		websiteSelectionArgs = new String[] { String.valueOf(contactId), ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE };
		postalSelectionArgs = new String[] { String.valueOf(contactId), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE };
		groupSelectionArgs = new String[] { String.valueOf(contactId), ContactsContract.CommonDataKinds.GroupMembership.CONTENT_ITEM_TYPE };
		accountTypeArgs[0] = String.valueOf(contactId);
		changeNotifier.addListener(this);
		callLogObserver = new ContentChangeObserver(new Handler(), "INFO CallLog.Calls", () -> loadCallLog());
		phoneObserver = new ContentChangeObserver(new Handler(), "INFO CommonDataKinds.Phone", () -> loadContactInfo());
        // notifyForDescendants is true, so changes under any child URI of the call log or the
        // phone data also reach the observers.
        contentResolver.registerContentObserver(CallLog.CONTENT_URI, true, callLogObserver);
        contentResolver.registerContentObserver(phoneUri, true, phoneObserver);
		loadContactInfo();
	}

	/**
	 * Any running profile load is disposed first, so a reload triggered by phoneObserver replaces
	 * the earlier load instead of publishing after it.
	 */
	private void loadContactInfo() {
		// No stored contact: publish a profile built from the number alone
		if (contactId == 0L) {
			profileSubject.accept(ProfileInfo.fromNumber(phoneNumber));
			return;
		}

		disposeSafely(contactSubscription);
		// Single.zip waits for all seven cursors; if any query fails, the error goes to Timber::e
		// and this load publishes no profile. Before buildProfile sees the group membership
		// cursor, loadGroups swaps it for a cursor of group titles.
		contactSubscription = Single.zip(
				queryRunner.query(new CursorRequest(phoneUri, phoneProjection, "contact_id = ?", phoneSelectionArgs, null)),
				queryRunner.query(new CursorRequest(contactsUri, contactsProjection, "_id = ?", contactSelectionArgs, null)),
				queryRunner.query(new CursorRequest(emailUri, emailProjection, "contact_id = ?", emailSelectionArgs, null)),
				queryRunner.query(new CursorRequest(websiteUri, websiteProjection, "(contact_id = ?) AND (mimetype = ?)", websiteSelectionArgs, null)),
				queryRunner.query(new CursorRequest(dataUri, postalProjection, "(contact_id = ?)  AND (mimetype = ?)", postalSelectionArgs, null)),
				queryRunner.query(new CursorRequest(rawContactsUri, rawContactProjection, "(contact_id = ?) AND (account_type IN (?, ?))", accountTypeArgs, null)),
				queryRunner.query(new CursorRequest(groupDataUri, groupDataProjection, "(contact_id = ?) AND (mimetype = ?)", groupSelectionArgs, null))
						.flatMap(val -> { return loadGroups(val); }),
				(phoneCursor, contactCursor, emailCursor, websiteCursor, postalCursor, rawContactCursor, groupCursor) ->
						buildProfile(phoneCursor, contactCursor, emailCursor, websiteCursor, postalCursor, rawContactCursor, groupCursor))
				.subscribe(profileSubject, Timber::e);
	}

	/**
	 * Turns group membership rows into a query on the groups table by _id. For three memberships
	 * the selection is "_id IN (?, ?, ?)", with the three GROUP_ROW_ID values as arguments. An
	 * empty membership cursor is passed on unchanged and still open. Otherwise the cursor is
	 * closed here, and if no row could be read an empty MatrixCursor with groupsProjection is
	 * returned.
	 */
	private Single<Cursor> loadGroups(Cursor cur) {
		if (cur.getCount() == 0) { return Single.just(cur); }

		List<String> groupIds = new ArrayList<>();
		for (int i = 0; i < cur.getCount(); i++) {
			if (cur.moveToPosition(i)) { groupIds.add(cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.GroupMembership.GROUP_ROW_ID))); }
		}

		cur.close();

		if (groupIds.size() > 0) {
			String query = "_id IN (";
			for (int i = 0; i < groupIds.size() - 1; i++) { query += "?, "; }
			query += "?)";
			String[] args = groupIds.toArray(new String[groupIds.size()]);
			return queryRunner.query(new CursorRequest(groupsUri, groupsProjection, query, args, null));
		} else {
			return Single.just(new MatrixCursor(groupsProjection));
		}
	}

	/**
	 * Builds a selection that drops blocked and voicemail calls and keeps only rows whose NUMBER
	 * equals one of the labels exactly. For two labels it is "(type != ?) AND NOT (type = ?) AND
	 * number IN (?, ?)", with arguments [BLOCKED_TYPE, VOICEMAIL_TYPE, label1, label2], and rows
	 * come newest first.
	 */
	private void loadCallLog() {
		if (phoneNumbers == null || phoneNumbers.length == 0) { return; }

		StringBuilder b = new StringBuilder();
		List<String> requestArgsTmp = new ArrayList<>();
		b.append("(").append(CallLog.Calls.TYPE).append(" != ?)");
		requestArgsTmp.add(String.valueOf(CallLog.Calls.BLOCKED_TYPE));
		b.append(" AND NOT (").append(CallLog.Calls.TYPE).append(" = ?)");
		requestArgsTmp.add(String.valueOf(CallLog.Calls.VOICEMAIL_TYPE));
		b.append(" AND ").append(CallLog.Calls.NUMBER).append(" IN (");
		for (int i = 0; i < phoneNumbers.length - 1; i++) { b.append("?, "); }
		b.append("?)");
		requestArgsTmp.addAll(Arrays.asList(phoneNumbers));
		String[] requestArgs = requestArgsTmp.toArray(new String[0]);

		disposeSafely(callLogSubscription);
		// readCallLog maps the cursor and closes it. On error the message is logged and
		// callLogSubject keeps its last list.
		callLogSubscription = queryRunner.query(new CursorRequest(callLogUri, callLogProjection, b.toString(), requestArgs, CallLog.Calls.DATE + " DESC"))
				.map(cursor -> readCallLog(cursor))
				.subscribe(callLogSubject, Timber::e);
	}

	/**
	 * Looks up the distinct phone labels through lookupNumbers and zips the resulting map with the
	 * profile. applyIdentification changes the same ProfileInfo, so the emitted object is the one
	 * passed in. ErrorLoggingMapper logs any lookup error and emits the profile instead. With no
	 * numbers, the profile is emitted as it is.
	 */
	private Observable<ProfileInfo> identifyByNumbers(ProfileInfo profile) {
		Single profileSingle = Single.just(profile);
		// The field is read once, so the null check, the length check and the lookup all use the
		// same array.
		String[] numbers = this.phoneNumbers;
		if (numbers != null && numbers.length != 0) {
			return Single.zip(profileSingle,
					Observable.fromIterable(Arrays.asList(numbers)).distinct().toList().flatMap((Function) (Function<List, Single>) identificationService::lookupNumbers),
					(current, data) -> {
						applyIdentification((ProfileInfo) current, (Map<String, CallerIdEntity>) data);
						return current;
					})
					.toObservable()
					.onErrorReturn(new ErrorLoggingMapper(profile));
		}
		return profileSingle.toObservable();
	}

	/**
	 * When the name is empty, the profile is emitted at once and then again after identification.
	 * Subscribers can therefore receive the same instance twice, the second time possibly with a
	 * name and with dirty set.
	 */
	private ObservableSource<? extends ProfileInfo> resolveName(ProfileInfo profile) {
		if (TextUtils.isEmpty(profile.name)) {
			return Observable.concat(Observable.just(profile), identifyByNumbers(profile));
		}
		return Observable.just(profile);
	}

	/**
	 * Copies each PhoneEntry's raw label, not its normalized number, into phoneNumbers, then
	 * reloads the call log. Because it runs in doOnNext, every subscriber to getProfile triggers
	 * it for every profile.
	 */
	private void updateNumbers(ProfileInfo profile) {
		String[] numbers = new String[profile.callNumbers.size()];
		if (numbers.length != 0) {
			for (int i = 0; i < numbers.length; i++) { numbers[i] = profile.callNumbers.get(i).label; }
		}
		phoneNumbers = numbers;
		loadCallLog();
	}

	/**
	 * Undoes every registration made in the constructor and stops pending queries. Until it is
	 * called, the observers keep reloading and the RecordingsSource keeps its reference to this
	 * object.
	 */
	public void unregisterListeners() {
		disposeSafely(contactSubscription);
		disposeSafely(callLogSubscription);
		contentResolver.unregisterContentObserver(callLogObserver);
		contentResolver.unregisterContentObserver(phoneObserver);
		changeNotifier.removeListener(this);
	}

	/**
	 * flatMap merges the resolveName streams, so a slow identification for an earlier profile can
	 * emit after a newer profile.
	 */
	public Observable<ProfileInfo> getProfile() {
		return profileSubject
			.doOnNext(this::updateNumbers)
			.flatMap(profile -> { return resolveName(profile); });
	}

	/**
	 * A contact with phone numbers and a lookup key is deleted through its lookup URI. Otherwise,
	 * if it has an email, its Data rows for rowId are deleted. If neither case applies or nothing
	 * was deleted, result stays 0 and the RuntimeException makes the Completable fail. The work
	 * runs at subscription, on the subscriber's thread.
	 */
	public Completable deleteContact(ProfileInfo profile) {
		return Completable.fromAction(() -> {
			int result = 0;
			if (profile.callNumbers.size() > 0 && profile.lookupKey != null) {
				Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, profile.lookupKey);
				result = contentResolver.delete(uri, null, null);
			} else if (profile.email != null) {
				result = contentResolver.delete(ContactsContract.Data.CONTENT_URI, ContactsContract.Data.CONTACT_ID + " = ?", new String[] { String.valueOf(profile.rowId) });
			}

			if (result == 0) { throw new RuntimeException(); }
		});
	}

	/**
	 * Accepts null, so it can be called before the first load has assigned a subscription.
	 */
	private void disposeSafely(Disposable subscription) {
		if (subscription != null && !subscription.isDisposed()) { subscription.dispose(); }
	}

	/**
	 * For contact rows and phone rows, the first non-null value of each field wins, and favorite
	 * becomes true if any row has STARRED equal to 1. Email, website and address come from the
	 * first row only. A phone entry already in callNumbers, as judged by PhoneEntry.equals, is not
	 * added again.
	 */
	private ProfileInfo buildProfile(Cursor phoneCursor, Cursor contactCursor, Cursor emailCursor, Cursor websiteCursor, Cursor postalCursor, Cursor rawContactCursor, Cursor groupCursor) {
		ProfileInfo profile = new ProfileInfo();
		profile.rowId = contactId;
		while (contactCursor.moveToNext()) {
			if (profile.contactUri == null) {
				profile.lookupKey = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
				profile.contactUri = ContactsContract.Contacts.getLookupUri(profile.rowId, profile.lookupKey);
			}

			if (profile.photoUri == null) {
				String photoUri = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
				profile.photoUri = photoUri != null ? Uri.parse(photoUri) : null;
			}

			if (profile.name == null) { profile.name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)); }
			if (profile.name == null) { profile.name = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE)); }
			if (!profile.favorite) { profile.favorite = contactCursor.getInt(contactCursor.getColumnIndex(ContactsContract.Contacts.STARRED)) == 1; }
		}

		while (phoneCursor.moveToNext()) {
			if (profile.name == null) { profile.name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)); }
			if (profile.name == null) { profile.name = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME_ALTERNATIVE)); }
			PhoneEntry phoneEntry = new PhoneEntry();
			phoneEntry.label = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
			phoneEntry.type = phoneCursor.getInt(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
			phoneEntry.number = PhoneNormalizer.normalize(phoneEntry.label);
			if (!profile.callNumbers.contains(phoneEntry)) { profile.callNumbers.add(phoneEntry); }
		}

		if (emailCursor.moveToFirst()) {
			profile.email = emailCursor.getString(emailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
		}

		if (websiteCursor.moveToFirst()) {
			profile.website = websiteCursor.getString(websiteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
		}

		if (postalCursor.moveToFirst()) {
			profile.address = postalCursor.getString(postalCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS));
		}

		// This runs after the phone rows are read, so fillAccountInfo can fall back to the first
		// phone label.
		if (rawContactCursor.moveToFirst()) {
			for (int i = 0; i < rawContactCursor.getCount(); i++) {
				if (rawContactCursor.moveToPosition(i)) {
					ContactSummary contact = new ContactSummary();
					// The account type is stored in number, and fillAccountInfo uses it as a
					// package name.
					contact.number = rawContactCursor.getString(rawContactCursor.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE));
					fillAccountInfo(contact, profile, rawContactCursor);
					profile.apps.add(contact);
				}
			}
		}

		if (groupCursor.moveToFirst()) {
			for (int i = 0; i < groupCursor.getCount(); i++) {
				if (groupCursor.moveToPosition(i)) { profile.groups.add(groupCursor.getString(groupCursor.getColumnIndex(ContactsContract.Groups.TITLE))); }
			}
		}

		// All seven cursors are closed here, including the membership cursor that loadGroups
		// passes through when it is empty.
		phoneCursor.close();
		contactCursor.close();
		websiteCursor.close();
		emailCursor.close();
		rawContactCursor.close();
		postalCursor.close();
		groupCursor.close();

		return profile;
	}

	/**
	 * Returns the relay itself, so a new subscriber gets the latest list at once and then each
	 * reload's list.
	 */
	public Observable<List<CallRecord>> getCallHistory() {
		return callLogSubject;
	}

	/**
	 * Deletes every call log row whose NUMBER equals one of the profile's raw labels; with labels
	 * a and b the selection is "number IN (?, ?)" with [a, b]. At least one label is required:
	 * with an empty list get(-1) throws and the Completable fails, just as it does when no row was
	 * deleted.
	 */
	public Completable deleteCallLogs(ProfileInfo profile) {
		return Completable.fromAction(() -> {
			List<String> requestArgsTmp = new ArrayList<>();
			String numbersQuery = CallLog.Calls.NUMBER + " IN (";
			for (int i = 0; i < profile.callNumbers.size() - 1; i++) {
				numbersQuery += "?, ";
				requestArgsTmp.add(profile.callNumbers.get(i).label);
			}
			numbersQuery += "?)";
			requestArgsTmp.add(profile.callNumbers.get(profile.callNumbers.size() - 1).label);
			String[] requestArgs = requestArgsTmp.toArray(new String[0]);
			if (contentResolver.delete(CallLog.Calls.CONTENT_URI, numbersQuery, requestArgs) == 0) { throw new RuntimeException(); }
		});
	}

	/**
	 * Treats contact.number as a package name. If no installed package matches, the name falls
	 * back to the first phone label, or to ACCOUNT_NAME when there is none. The icon lookup is
	 * separate, and when it fails photo is left unset.
	 */
	private void fillAccountInfo(ContactSummary contact, ProfileInfo profile, Cursor curr) {
		try {
			ApplicationInfo info = packageManager.getApplicationInfo(contact.number, 0);
			contact.name = packageManager.getApplicationLabel(info).toString();
		} catch (PackageManager.NameNotFoundException e) {
			Timber.e(e);
			if (!profile.callNumbers.isEmpty()) {
				contact.name = profile.callNumbers.get(0).label;
			} else {
				contact.name = curr.getString(curr.getColumnIndex(ContactsContract.RawContacts.ACCOUNT_NAME));
			}
		}

		try {
			contact.photo = packageManager.getApplicationIcon(contact.number);
		} catch (PackageManager.NameNotFoundException e) {
			Timber.e(e);
		}
	}

	/**
	 * Fills the CallRecord fields as follows: rowId holds DATE in milliseconds, number holds the
	 * formatted DURATION, name holds the formatted date, duration holds the call TYPE and
	 * lookupKey holds the raw NUMBER. An empty cursor gives an empty list, and the cursor is
	 * closed in both cases.
	 */
	private List<CallRecord> readCallLog(Cursor cursor) {
		Timber.i("THREAD / %s", Thread.currentThread());
		List<CallRecord> logs = new ArrayList<>();
		if (cursor.getCount() > 0 && cursor.moveToFirst()) {
			for (int i = 0; i < cursor.getCount(); i++) {
				if (cursor.moveToPosition(i)) {
					CallRecord record = new CallRecord();
					cursor.getLong(cursor.getColumnIndex(CallLog.Calls._ID));
					record.rowId = cursor.getLong(cursor.getColumnIndex(CallLog.Calls.DATE));
					record.number = DateTimeUtils.formatDuration(cursor.getInt(cursor.getColumnIndex(CallLog.Calls.DURATION)));
					record.name = DateTimeUtils.formatShortDateTime(record.rowId, context);
					record.duration = cursor.getInt(cursor.getColumnIndex(CallLog.Calls.TYPE));
					record.lookupKey = cursor.getString(cursor.getColumnIndex(CallLog.Calls.NUMBER));
					logs.add(record);
				}
			}
		}
		cursor.close();
		return logs;
	}

	/**
	 * Does nothing unless buildProfile found a contact row and set contactUri. It writes STARRED
	 * from favorite, and PINNED as 0 when favorite is set and -1 otherwise, synchronously on the
	 * caller's thread.
	 */
	public void updateStarred(ProfileInfo profile) {
		if (profile.contactUri == null) { return; }
		android.content.ContentValues values = new android.content.ContentValues(2);
		values.put(ContactsContract.Contacts.STARRED, profile.favorite);
		values.put(ContactsContract.Contacts.PINNED, profile.favorite ? 0 : -1);
		contentResolver.update(profile.contactUri, values, null, null);
	}

    /**
     * Scans phoneNumbers in order and takes the first non-empty name found in the lookup map,
     * marking the profile dirty. If no number has a name, the profile is returned unchanged.
     */
    private ProfileInfo applyIdentification(ProfileInfo profile, Map<String, CallerIdEntity> data) {
        for (String num : phoneNumbers) {
            if (data.containsKey(num)) {
                String name = data.get(num).getName();
                if(!TextUtils.isEmpty(name)) {
                    profile.name = name;
                    profile.dirty = true;
                    return profile;
                }
            }
        }
        return profile;
    }

}
