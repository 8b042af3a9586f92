/*
 * Drives a contact details screen whose ProfileView gets the contact profile and a call list in
 * which calls are paired with recordings. On first view attach it starts two subscriptions that
 * load on the io scheduler and deliver on the main thread. One delivers the profile, which
 * showContact stores in the contact field. The other combines call history with recordings through
 * matchContacts. The edit, insert, share, favorite and delete actions all read that field, and it
 * is null until the profile arrives. Contact editing uses Android intents, first with the contact
 * URI and then, as a fallback, with data passed as extras.
 */
package app.info.presenter;

import timber.log.Timber;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;

import app.analytics.CompositeAnalytics;
import app.calls.log.CallMatcher;
import app.calls.model.CallRecord;
import app.calls.model.PhoneEntry;
import app.calls.model.ProfileInfo;
import app.calls.profile.ProfileView;
import app.contacts.data.ContactInfoProvider;
import app.navigation.Router;

import id.caller.viewcaller.data.database.Recording;
import id.caller.viewcaller.data.database.RecordingsSource;
import id.caller.viewcaller.di.scopes.Info;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Info
@InjectViewState
public class InfoPresenter extends MvpPresenter<ProfileView> {

    private final ContactInfoProvider contactRepository;
    private final Router router;
    private final RecordingsSource database;
    private final CallMatcher contactMatcher;
    /**
     * Holds the profile and call subscriptions from onFirstViewAttach so that onDestroy can
     * dispose both together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final CompositeAnalytics analytics;
    /**
     * Holds the last profile emitted by getProfile. showContact assigns it even when the profile
     * is empty, and it stays null until the first emission.
     */
    private ProfileInfo contact;

    @Inject
    public InfoPresenter(ContactInfoProvider contactRepository, Router router, CompositeAnalytics analytics, RecordingsSource database, CallMatcher contactMatcher) {
        this.contactRepository = contactRepository;
        this.router = router;
        this.analytics = analytics;
        this.database = database;
        this.contactMatcher = contactMatcher;
    }

    /**
     * Pairs each call with the first recording CallMatcher accepts, in list order. A matched
     * recording is removed, so it attaches to at most one call. Calls with no match keep their
     * contact. This mutates the calls, but removes recordings only from a copy of the passed list.
     */
    private List<CallRecord> matchContacts(List<CallRecord> calls, List<Recording> recordings) {
        // Working on a copy lets matched recordings be removed without touching the list from
        // getRecordings, which combineLatest passes again when only the call history emits.
        recordings = new ArrayList<>(recordings);
        for (CallRecord c : calls) {
            for (Recording r : recordings) {
                if (contactMatcher.matchesCall(c.lookupKey, c.rowId, c.duration, r)) {
                    c.contact = r;
                    // The break right after remove is required, because continuing a for-each over
                    // an ArrayList that has just been changed would throw
                    // ConcurrentModificationException.
                    recordings.remove(r);
                    break;
                }
            }
        }
        return calls;
    }

    /**
     * Opens the editor for the stored contact URI when there is one. Otherwise it builds an edit
     * intent from extras, and that does nothing while contact is null.
     */
    public void editContact(Context activityContext) {
        if (contact != null && contact.contactUri != null) {
            startActivityWithUri(activityContext, contact.contactUri, Intent.ACTION_EDIT, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        } else {
            startActivityWithExtras(activityContext, Intent.ACTION_EDIT, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        }
    }

    /**
     * Makes the same choice between URI and extras as editContact, but with ACTION_INSERT_OR_EDIT.
     */
    public void insertOrEditContact(Context activityContext) {
        if (contact != null && contact.contactUri != null) {
            startActivityWithUri(activityContext, contact.contactUri, Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        } else {
            startActivityWithExtras(activityContext, Intent.ACTION_INSERT_OR_EDIT, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops both load subscriptions, so no profile or call list reaches the
        // view after destruction.
        disposables.clear();
        contactRepository.unregisterListeners();
        // The presenter carries the @Info scope, and this lets the application drop the component
        // for that scope.
        AndroidApplication.releaseInfoComponent();
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().updateCallsInfo(null);    // reset calls info
        // get and show details here
        Disposable getProfileSubscription = contactRepository.getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showContact, Timber::e);
        // Each profile goes to showContact, which may close the screen. Errors are only logged, so
        // a failed load leaves the view as it was.
        disposables.add(getProfileSubscription);

        // map history and recordings here
        Disposable getCallsSubscription = contactRepository.getCallHistory()
                .compose(calls -> Observable.combineLatest(calls, database.getRecordings().toObservable(), this::matchContacts))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getViewState()::updateCallsInfo, Timber::e);
        // The call subscription emits nothing until both history and recordings have emitted once.
        // After that, each new emission from either source reruns matchContacts and replaces the
        // view's call list.
        disposables.add(getCallsSubscription);

        // Tracked once per presenter, because the MVP library calls onFirstViewAttach only for the
        // first view attach.
        analytics.trackContactInfoViewed();
    }

    /**
     * Passes the stored contact as it is, so the profile must have loaded first.
     */
    public void deleteCalls() {
        // Navigates with a confirmation message only on completion; errors go to Timber::e.
        contactRepository.deleteCallLogs(contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> router.goToIndex(R.string.calls_were_deleted), Timber::e);
    }

    /**
     * Same flow as deleteCalls, but a deleted contact sends a different confirmation message to
     * the index screen.
     */
    public void deleteContact() {
        contactRepository.deleteContact(contact)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> router.goToIndex(R.string.contact_was_deleted), Timber::e);
    }

    public void closeScreen() {
        router.goBack();
    }

    // updateStarred
    public void toggleFavorite() {
        // The flag is flipped and shown in the view before the repository call, so the star
        // changes without waiting for updateStarred.
        if (contact != null) {
            contact.favorite = !contact.favorite;
            getViewState().updateProfileInfo(contact);
            contactRepository.updateStarred(contact);
        }
    }

    /**
     * Builds the text first, then starts a text/plain ACTION_SEND. The share is tracked only after
     * startActivity returns.
     */
    public void shareContact(Context activityContext) {
        String message = buildShareText(activityContext);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, message);
        share.setType("text/plain");
        activityContext.startActivity(share);
        analytics.trackContactShared();
    }

    /**
     * The profile is stored before the empty check, so an empty profile still sits in contact
     * while the screen closes. A non-empty profile goes to the view.
     */
    private void showContact(ProfileInfo contact) {
        this.contact = contact;
        if (contact.isEmpty()) {
            closeScreen();
            return;
        }
        getViewState().updateProfileInfo(contact);
    }

    /**
     * Unlike edit and insert-or-edit, this uses the RawContacts directory type instead of the
     * Contacts item type.
     */
    public void insertContact(Context activityContext) {
        if (contact != null && contact.contactUri != null) {
            startActivityWithUri(activityContext, contact.contactUri, Intent.ACTION_INSERT, ContactsContract.RawContacts.CONTENT_TYPE);
        } else {
            startActivityWithExtras(activityContext, Intent.ACTION_INSERT, ContactsContract.RawContacts.CONTENT_TYPE);
        }
    }

    /**
     * Tries the intent that uses the URI first. If no activity can handle it, the error is logged
     * to Timber and Crashlytics and the same action and type are retried with extras.
     */
    private void startActivityWithUri(Context activityContext, Uri uri, String action, String mime) {
        Intent i = new Intent(action);
        i.setDataAndType(uri, mime);
        try {
            activityContext.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
            Crashlytics.logException(e);
            startActivityWithExtras(activityContext, action, mime);
        }
    }

    /**
     * Assumes contact and contact.callNumbers are non-null. Each part is appended only when its
     * field is present.
     */
    private String buildShareText(Context activityContext) {
        String message = "";
        // The name line is skipped when the name is null or equals the first number's label, which
        // avoids repeating a label that is already the name.
        if (contact.name != null && (contact.callNumbers.isEmpty() || !contact.callNumbers.get(0).label.equals(contact.name))) {
            message = activityContext.getString(R.string.name) + " " + contact.name + "\n";
        }
        if (!contact.callNumbers.isEmpty()) {
            // Example: with numbers "+100" and "+200", the numbers string, then "\n+100\n+200\n"
            // are appended. A single "+100" gives the number string, then " +100\n".
            if (contact.callNumbers.size() > 1) {
                message += activityContext.getString(R.string.numbers) + "\n";
            } else {
                message += activityContext.getString(R.string.number) + " ";
            }

            for (PhoneEntry pe : contact.callNumbers) {
                message += pe.label + "\n";
            }
        }
        if (contact.email != null) {
            message += activityContext.getString(R.string.email) + ": " + contact.email + "\n";
        }
        if (contact.address != null) {
            message += activityContext.getString(R.string.address) + ": " + contact.address + "\n";
        }
        return message;
    }

    /**
     * Puts only the first phone number, typed as mobile, and the email, typed as work, into the
     * intent. It returns without starting anything when contact is null, and a missing handler is
     * logged, not retried.
     */
    private void startActivityWithExtras(Context activityContext, String action, String type) {
        if (contact == null) {
            return;
        }
        Intent i = new Intent(action);
        i.setType(type);
        i.putExtra("finishActivityOnSaveCompleted", true);

        // Добавляем основной телефон
        if (contact.callNumbers != null && !contact.callNumbers.isEmpty()) {
            i.putExtra(ContactsContract.Intents.Insert.PHONE, contact.callNumbers.get(0).label);
            i.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        }
        // Добавляем первый email
        if (contact.email != null) {
            i.putExtra(ContactsContract.Intents.Insert.EMAIL, contact.email);
            i.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
        }
        try {
            activityContext.startActivity(i);
        } catch (ActivityNotFoundException e) {
            Timber.e(e);
            Crashlytics.logException(e);
        }
    }
}
