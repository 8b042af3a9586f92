/*
 * Drives first-run setup as a chain of checks behind a premium gate. onFirstViewAttach caches the
 * premium state in userSubscribed. onContinueClicked starts the chain for premium users; for
 * others it checks again and opens the tutorial, whose finish listener either starts the chain or
 * routes to premium. stepOne to stepFive cover default dialer, app permissions, overlay, battery
 * and phone verification, and each step either asks the view for something and stops or calls the
 * next step. The view re-enters through onStartClicked, retryStepThree, onSkipClicked and
 * onBatteryRequested, and the last step opens main or the recorder setup.
 */
package presentation.onboarding;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.BuildConfig;
import com.eltaria.recorder.android9.dialer.download_service.RecordingService;
import com.eltaria.recorder.android9.dialer.download_service.RetrofitClient;
import com.eltaria.recorder.android9.dialer.download_service.model.ServiceNumber;

import common.locale.country.CountryUtils;

import app.preferences.AppConfigPrefs;
import app.preferences.AskPrefs;
import app.dialer.setup.SetupChecker;
import app.navigation.Router;
import app.billing.PremiumChecker;
import app.splash.mvp.SplashView;
import app.call.helpers.PhoneNumberFormatter;

import id.caller.viewcaller.di.scopes.Splash;
import id.caller.viewcaller.features.splash.ui.TutorialFragment;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Splash
@InjectViewState
public class SplashPresenter extends MvpPresenter<SplashView> {

    private final SetupChecker stepChecker;
    private final AppConfigPrefs userRepo;
    private final Router router;
    private final AskPrefs settings;
    private final Context context;
    private final PremiumChecker subscriptionManager;
    /**
     * Cached result of PremiumChecker.isPremium. It is set only by checkSubscription and stays
     * false until that first runs.
     */
    private boolean userSubscribed = false;

    @Inject
    SplashPresenter(Router router, SetupChecker stepChecker, AskPrefs settings,
                                AppConfigPrefs userRepo,
                                Context context, PremiumChecker subscriptionManager) {

        this.router = router;
        this.stepChecker = stepChecker;
        this.settings = settings;
        this.userRepo = userRepo;
        this.context = context;
        this.subscriptionManager = subscriptionManager;
    }

    private void checkSubscription() {

        userSubscribed = subscriptionManager.isPremium();
        Timber.e("userIsSubscribed? %s", userSubscribed);

        if(BuildConfig.DEBUG) Toast.makeText(context, "userIsSubscribed? " + userSubscribed,
                Toast.LENGTH_SHORT).show();
    }

    private void stepFive() {

        Timber.e("fifthStep");

        if(stepChecker.needsPhoneVerification()) {

            // The number fetch is asynchronous and only saves through userRepo::setServiceNumber,
            // so the permission screen below opens without waiting for it.
            fetchServiceNumber(userRepo::setServiceNumber);

            showPermissionScreen();
        } else {

            openMain();
        }
    }

    private void stepOne() {

        Timber.e("firstStep");

        if(stepChecker.isDefaultDialer()) {

            stepTwo();
        } else {

            // The chain stops here while the app is not the default dialer. onStartClicked resumes
            // at stepTwo, but only if this check passes by then.
            getViewState().requestSetAsDefaultDialer();
        }
    }

    private void stepFour() {

        Timber.e("fourthStep");

        if(stepChecker.needsBatteryOptimization()) {

            getViewState().requestBatteryOptimization();
            // The battery flag is cleared right after the request. The chain resumes through
            // onBatteryRequested, not from here.
            settings.setAskBattery(false);
        } else {

            stepFive();
        }
    }

    /**
     * Returns the saved service number preference; fetchServiceNumber skips its request when this
     * is non-empty.
     */
    private String getSavedCountry() {

        return userRepo.getServiceNumber();
    }

    private void showPermissionScreen() {

        // Phone verification itself is started by the view through initFacebookKit.
        getViewState().initFacebookKit();
    }

    private void stepTwo() {

        Timber.e("secondStep");

        if(stepChecker.needsAppPermissions()) {

            // requestPermissions runs only from the callback passed to the consent dialog, and
            // stepThree is not called from this branch.
            getViewState().showUserConsentDialog(() -> getViewState().requestPermissions());
        } else {

            stepThree();
        }
    }

    private void continueAfterCheck() {
        // Premium users start at stepOne; everyone else goes to the premium screen.
        if(userSubscribed) {
            stepOne();
        } else {
            router.goToScreen("premium");
        }
    }

    private void stepThree() {

        Timber.e("thirdStep");

        if(stepChecker.needsOverlayPermission()) {

            // While the overlay permission is missing, the view is asked to request it.
            // retryStepThree checks again, and onSkipClicked moves to stepFour only once the
            // permission is no longer needed.
            getViewState().requestDraw();
        } else {

            stepFour();
        }
    }

    private void openTutorialScreen() {

        // The listener runs continueAfterCheck when the tutorial finishes, so the premium decision
        // uses the flag as it stands at that moment.
        router.goToScreenWith("tutorial", (TutorialFragment.OnFinishListener) () ->
                continueAfterCheck());
    }

    public void saveToken(String token) {

        // A non-null token is stored as its MD5 hex string, and null is stored as null, the same
        // as AccountPresenter.saveToken.
        userRepo.setPhoneVerification(token != null ? org.apache.commons.codec.digest.DigestUtils.md5Hex(token) : null);
    }

    public void saveAccountId(String accountId) {

        userRepo.setAccessToken(accountId);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        AndroidApplication.onSplashDestroyed();
    }

    @Override
    protected void onFirstViewAttach() {

        super.onFirstViewAttach();

        // The premium state is read once when the first view attaches. onContinueClicked reads it
        // again only for non-premium users.
        checkSubscription();
    }

    public void onBatteryRequested() {

        Timber.i("Splash/ Battery requested");

        stepFive();
    }

    public void onStartClicked() {

        // Called after the default-dialer request. If the app is still not the default dialer,
        // nothing happens and the chain stays at step one.
        if(stepChecker.isDefaultDialer()) {

            stepTwo();
        }
    }

    public void onSkipClicked() {

        if(!stepChecker.needsOverlayPermission()) {

            stepFour();
        }
    }

    public void goBack() {

        router.goBack();
    }

    public void openMain() {

        // The set-up ends with the recorder step until it is answered (SetupPresenter clears the flag).
        router.goToScreen(settings.isAskRecorder() ? "setup record" : "main");
    }

    public void onContinueClicked() {

        if(BuildConfig.DEBUG) Toast.makeText(context, "onContinueClicked userIsSubscribed? " + userSubscribed,
                Toast.LENGTH_SHORT).show();

        // Premium users skip the tutorial. Others get a fresh subscription check before it opens,
        // so continueAfterCheck sees the latest value.
        if(userSubscribed) {
            stepOne();
        } else {
            checkSubscription();
            openTutorialScreen();
        }
    }

    public void retryStepThree() {

        stepThree();
    }

    private void fetchServiceNumber(ServiceNumberCallback callback) {

        // A saved service number means there is nothing to fetch
        if(!TextUtils.isEmpty(getSavedCountry())) return;

        // The request is enqueued, so this method returns before any response arrives. The
        // callback runs only if a number is picked and formatted.
        RetrofitClient.getRetrofit()
                .create(RecordingService.class)
                .getServiceCountries()
                .enqueue(new Callback<List<ServiceNumber>>() {
                    @Override
                    public void onResponse(@NotNull Call<List<ServiceNumber>> call,
                                           @NotNull Response<List<ServiceNumber>> response) {

                        List<ServiceNumber> serviceNumbers = response.body();
                        // A response without a body, as Retrofit gives for an HTTP error, ends the
                        // fetch without saving anything.
                        if(serviceNumbers == null) return;

                        // If the country lookup throws, the code stays an empty string and is
                        // still compared in the loop below.
                        String myCountryCode = "";
                        try {
                            myCountryCode = CountryUtils.getCurrentCountryIso(context);
                            Timber.i("getCurrentCountryIso %s", myCountryCode);
                        } catch (Exception e) {
                            Timber.e(e);
                        }

                        // Prefer the entry of the current country, else fall back to the US one
                        int index = -1;
                        int i = 0;
                        int usIndex = -1;
                        // Example: for codes [DE, US, ID] and country ID, i=1 sets usIndex=1, then
                        // i=2 sets index=2 and breaks. For country FR the loop ends with index -1
                        // and falls back to usIndex 1. A US entry placed after the matching
                        // country is never reached, which does not matter once index is set.
                        for(; i< serviceNumbers.size(); i++) {

                            ServiceNumber number = serviceNumbers.get(i);
                            // A single null entry aborts the whole fetch with a toast, even if a
                            // matching entry comes later.
                            if(number == null) {
                                Toast.makeText(context, "ServiceNumber error!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            if(number.getCountryCode().equalsIgnoreCase("US")) {
                                usIndex = i;
                            }
                            if(number.getCountryCode().equalsIgnoreCase(myCountryCode)) {
                                index = i;
                                break;
                            }
                        }
                        if(index == -1) {
                            index = usIndex;
                        }

                        // Neither the current country nor US is listed, so nothing is saved and a
                        // later fetch will not be skipped.
                        if(index == -1) return;

                        String phoneNumber = PhoneNumberFormatter.formatE164(serviceNumbers.get(index));
                        // Only a non-empty formatted number reaches the callback, which stepFive
                        // uses to save it as the service number.
                        if (!TextUtils.isEmpty(phoneNumber) && callback != null) {
                            callback.onNumberReady(phoneNumber);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<List<ServiceNumber>> call, @NotNull Throwable t) {

                        // Failures are only logged. No number is saved, so a later fetch will send
                        // the request again.
                        Timber.e("Throwable %s", t.toString());
                    }
                });
    }

    public void onAuthError(com.facebook.accountkit.AccountKitError error) {

        router.goToScreenWith("auth error", error);
    }

    /**
     * Receives the number produced by PhoneNumberFormatter.formatE164 for the chosen entry.
     */
    public interface ServiceNumberCallback {

        void onNumberReady(String serviceNumber);
    }
}
