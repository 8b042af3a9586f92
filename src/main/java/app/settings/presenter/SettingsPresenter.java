/*
 * Backs the main settings screen. It opens the sub-settings screens through Router, derives a
 * region code from the stored service number and builds a service-number picker from a network
 * call. showCountryPicker shows a progress bar, fetches ServiceNumber entries through
 * RetrofitClient and sorts them by full name. When the user picks an entry, it writes the E.164
 * form into AppConfigPrefs, reports the full name to CompositeAnalytics and updates the caller's
 * flag view. The goBack Javadoc describes the teardown order.
 */
package app.settings.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.arellomobile.mvp.InjectViewState;
import com.arellomobile.mvp.MvpPresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.dialer.download_service.RecordingService;
import com.eltaria.recorder.android9.dialer.download_service.RetrofitClient;
import com.eltaria.recorder.android9.dialer.download_service.model.ServiceNumber;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.haipq.android.flagkit.FlagImageView;

import app.analytics.CompositeAnalytics;
import app.call.helpers.ActivityUtils;
import app.call.helpers.PhoneNumberFormatter;
import app.dialer.setup.RateUsHelper;
import app.navigation.Router;
import app.preferences.AppConfigPrefs;

import io.reactivex.disposables.CompositeDisposable;

import id.caller.viewcaller.di.scopes.Settings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import timber.log.Timber;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import settings.recorder.view.ProgressView;

@Settings
@InjectViewState
public class SettingsPresenter extends MvpPresenter<ProgressView> {

    private final CompositeDisposable subscriptions;
    private final Router router;
    private final RateUsHelper rateUsManager;
    /**
     * Source and store of the service number, read by detectCountryCode and written by the picker
     * dialog.
     */
    private final AppConfigPrefs countryPreferences;
    private final CompositeAnalytics callerIdPreferences;

    @Inject
    SettingsPresenter(Router router, RateUsHelper rateUsManager, AppConfigPrefs countryPreferences, CompositeAnalytics callerIdPreferences) {
        this.subscriptions = new CompositeDisposable();
        this.router = router;
        this.rateUsManager = rateUsManager;
        this.countryPreferences = countryPreferences;
        this.callerIdPreferences = callerIdPreferences;
    }

    @Override
    protected void onFirstViewAttach() {
        super.onFirstViewAttach();
    }

    /**
     * Order: navigate back, then notify AndroidApplication that settings closed, then call
     * subscriptions.clear().
     */
    public void goBack() {
        router.goBack();
        AndroidApplication.onSettingsClosed();
        subscriptions.clear();
    }

    /**
     * Returns "" when parsing fails. Because the default region passed to parse is empty, the
     * stored number must start with + and a country code, so a number such as +49 followed by
     * digits yields DE.
     */
    public String detectCountryCode() {
        String countryCode = "";
        String phoneNumber = countryPreferences.getServiceNumber();
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            countryCode = phoneNumberUtil.getRegionCodeForNumber(phoneNumberUtil.parse(phoneNumber, ""));
            Timber.e("countryCode: %s", countryCode);
        } catch (NumberParseException e) {
            Timber.e("NumberParseException was thrown: %s", e.toString());
        }

        return countryCode;
    }

    /**
     * Screen keys are plain strings given to router.goToScreen, so a mistyped key is not caught at
     * compile time.
     */
    public void openSmsVerification() {
        router.goToScreen("sms verification");
    }

    public void openCallerIdSettings() {
        router.goToScreen("settings_callerid");
    }

    public void openCustomizationSettings() {
        router.goToScreen("settings_customization");
    }

    public void openNotificationSettings() {
        router.goToScreen("settings_notifications");
    }

    /**
     * Uses goToMessage with a document address rather than goToScreen with a screen key.
     */
    public void openPrivacyDocument() {
        router.goToMessage("https://docs.example/document/d/privacy-policy");
    }

    public void openRecorderSettings() {
        router.goToScreen("settings_recorder");
    }

    // Loads the available service numbers and lets the user pick one in a country list dialog.
    public void showCountryPicker(final Activity activity, final FlagImageView flagImageView) {
        // Shown before the asynchronous request, so onResponse and onFailure must both hide it.
        getViewState().showProgressBar();
        // enqueue returns at once, and Retrofit on Android runs the callbacks on the main thread,
        // which lets them build dialogs and toasts.
        RetrofitClient.getRetrofit().create(RecordingService.class).getServiceCountries().enqueue(new Callback<List<ServiceNumber>>() {
            @Override
            public void onResponse(@NotNull Call<List<ServiceNumber>> call, @NotNull Response<List<ServiceNumber>> response) {
                getViewState().hideProgressBar();
                Timber.e("response %s", response);
                // body is null for an unsuccessful response. In that case the progress bar is
                // hidden but no dialog or message appears.
                final List<ServiceNumber> list = response.body();
                if (list != null) {
                    // Sorts the list in place, so a row position in the dialog is also the index
                    // into list that getView and the click handler use.
                    Collections.sort(list, (serviceNumber, serviceNumber2) -> serviceNumber.getFullName().compareTo(serviceNumber2.getFullName()));

                    List<Map<String, String>> data = new ArrayList<>();
                    for (ServiceNumber fakeNumber : list) {
                        Map<String, String> datum = new HashMap<>();
                        // Builds each row label as the prefix, two spaces, the full name and the
                        // country code in parentheses, for example "+1  Canada (CA)".
                        datum.put("country_name", String.format("%s  %s (%s)", fakeNumber.getPrefix(), fakeNumber.getFullName(), fakeNumber.getCountryCode()));
                        data.add(datum);
                    }
                    // SimpleAdapter binds only the "country_name" text to R.id.country_name, so
                    // getView is overridden to set each row's flag as well.
                    SimpleAdapter adapter = new SimpleAdapter(activity, data, R.layout.item_country_flag, new String[]{"country_name"}, new int[]{R.id.country_name}) {
                        @Override
                        public android.view.View getView(final int position, final android.view.View convertView, final ViewGroup parent) {
                            android.view.View view = super.getView(position, convertView, parent);
                            // This local variable shadows the method parameter. Here it is the
                            // row's own flag, not the one passed to showCountryPicker.
                            FlagImageView flagImageView = (FlagImageView) view.findViewById(R.id.country_flag);
                            flagImageView.setCountryCode(list.get(position).getCountryCode());
                            return view;
                        }
                    };
                    ListView listView = new ListView(activity);
                    listView.setAdapter(adapter);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                    alertDialog.setView(listView);
                    android.view.View titleView = LayoutInflater.from(activity).inflate(R.layout.dialog_title, null, false);
                    alertDialog.setCustomTitle(titleView);
                    // The dialog is created before the listeners so that both the item click and
                    // the close button can dismiss it.
                    final AlertDialog dialog = alertDialog.create();
                    listView.setOnItemClickListener((parent, view, position, id) -> {
                        Timber.e(list.get(position).toString());
                        String e164 = PhoneNumberFormatter.formatE164(list.get(position));
                        // An empty E.164 result leaves the saved service number unchanged, yet the
                        // pick is still tracked and the flag still updated below.
                        if (!TextUtils.isEmpty(e164)) {
                            countryPreferences.setServiceNumber(e164);
                        }
                        callerIdPreferences.trackServiceNumberPicked(list.get(position).getFullName());
                        // This is the flagImageView parameter of showCountryPicker, so the
                        // screen's flag shows the picked country.
                        flagImageView.setCountryCode(list.get(position).getCountryCode());
                        dialog.dismiss();
                    });
                    titleView.findViewById(R.id.close).setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                }
            }

            @Override
            public void onFailure(@NotNull Call<List<ServiceNumber>> call, @NotNull Throwable t) {
                getViewState().hideProgressBar();
                // The toast depends on connectivity at failure time: a retry-later message when a
                // network is available, otherwise a no-connection message.
                if (ActivityUtils.isNetworkAvailable(activity)) {
                    Toast.makeText(activity, activity.getString(R.string.try_later_error), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }

                Timber.e("Throwable %s", t.toString());
            }
        });
    }

    /**
     * force chooses showRateUsIfSupported, otherwise showRateUs. The boolean result only goes to
     * Timber.e and is not returned.
     */
    public void showRateUs(Activity activity, boolean force) {
        Timber.e("showRateUs force? %s", force);
        boolean result;
        if (force) {
            result = rateUsManager.showRateUsIfSupported(activity);
        } else {
            result = rateUsManager.showRateUs(activity);
        }

        Timber.e("rateUsManager result %s", result);
    }
}
