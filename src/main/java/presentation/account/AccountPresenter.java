/*
 * Presenter for the account screen. It turns view actions into router navigation, writes and
 * clears sign-in values in AppConfigPrefs, and signs out through AccountKit. saveToken and
 * saveAccountId write the two values that clearCredentials resets, and both logout and
 * onAccountLoadFailed end in that reset. showNotDownloaded reads call data from the app database
 * off the main thread and shows it in a dialog. Its subscription sits in a CompositeDisposable
 * that is cleared when the view or the presenter is destroyed.
 */
package presentation.account;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.dialer.download_service.RecordingRequests;
import com.eltaria.recorder.android9.dialer.download_service.model.Recording;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;

import app.preferences.AppConfigPrefs;
import app.navigation.Router;
import presentation.account.view.AccountView;

import id.caller.viewcaller.data.database_new.AppDatabaseHolder;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import timber.log.Timber;

public class AccountPresenter extends MvpPresenter<AccountView> {

    private final Router router;
    private final AppConfigPrefs prefs;
    /**
     * Holds the database subscriptions from showNotDownloaded. clear() disposes them but keeps the
     * container usable, so a later view can subscribe again.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Inject
    public AccountPresenter(Router router, AppConfigPrefs prefs) {

        this.router = router;
        this.prefs = prefs;
    }

    public void onAuthError(AccountKitError error) {

        // The AccountKitError is handed to the router together with the screen key, so the error
        // screen receives it.
        router.goToScreenWith("auth error", error);
    }

    public void saveToken(String token) {

        // A null token is stored as null without going through DigestUtils.md5Hex. Only a non-null
        // token is converted before it is saved.
        prefs.setPhoneVerification(token != null ? org.apache.commons.codec.digest.DigestUtils.md5Hex(token) : null);
    }

    public void saveAccountId(String accountId) {

        // The account id is written through setAccessToken. clearCredentials passes an empty
        // string here, not null.
        prefs.setAccessToken(accountId);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        disposables.clear();
    }

    @Override
    public void destroyView(AccountView view) {

        super.destroyView(view);
        // Clearing here as well as in onDestroy ends the database subscriptions as soon as a view
        // is detached, not only when the presenter itself is destroyed.
        disposables.clear();
    }

    public void goBack() {

        router.goBack();
    }

    public String getSavedToken() {

        // Reads the service number preference, which is not the preference that saveToken writes.
        return prefs.getServiceNumber();
    }

    public void logout() {

        // AccountKit.logOut() runs before the stored credentials are cleared.
        AccountKit.logOut();

        clearCredentials();
    }

    public void openMain() {

        router.goToScreen("main");
    }

    public void openPremium() {

        router.goToScreen("premium");
    }

    public void openTutorial() {

        router.goToScreen("tutorial");
    }

    public void clearCredentials() {

        // Each call writes its own preference: the token is reset to null and the account id to an
        // empty string.
        saveToken(null);
        saveAccountId("");
    }

    public void deleteRecordings(String userId, Context context, List<Recording> list) {

        // The toast shows the list size before any request starts. An empty list shows "#0" and
        // sends no request.
        Toast.makeText(context, "Deleting all recordings in server... #" + list.size(),
                Toast.LENGTH_SHORT).show();

        for (Recording recording : list) {

            // Each recording gets its own delete call, and any return value from the call is not
            // used.
            RecordingRequests.deleteRecordingFile(userId, recording);
        }
    }

    public void showNotDownloaded(final Context context) {

        // observeWithoutFile is subscribed on the computation scheduler and delivered on the main
        // thread, where Android dialogs have to be built. Every emitted list opens a new dialog
        // that shows its size and contents.
        Disposable disposable = AppDatabaseHolder.getInstance(context).getDatabase().callDataDao()
                .observeWithoutFile()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callDataList -> {

                    Timber.e("callDataList.size %s", callDataList.size());
                    Timber.e("getNotDownloadedMaybe %s", callDataList);

                    new AlertDialog.Builder(context)
                            .setTitle("getNotDownloaded: #" + callDataList.size())
                            .setMessage(callDataList.toString())
                            .setPositiveButton(android.R.string.yes, null)
                            .show();
                });
        // The subscription is kept in disposables so it is released when the view is destroyed.
        disposables.add(disposable);
    }

    /**
     * The stored account could not be loaded: the user has to sign in again.
     */
    public void onAccountLoadFailed() {

        logout();
    }
}
