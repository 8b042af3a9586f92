/*
 * Shows a call overlay for one phone number. Rendering fills in the country code, number type,
 * region and last call date from CallerInfoLookup. It then either shows the passed contact's name,
 * or shows a placeholder while an asynchronous caller-id query runs; the query result, or a
 * fallback built from the number, replaces the name and may switch the banner to the spam style.
 * An optional Handler loop pulses a ripple each second. Views are bound with ButterKnife in
 * inflateLayout, and releaseResources cancels the query, stops the loop and unbinds, in that
 * order.
 */
package id.caller.viewcaller.features.windows.presentation;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.balysv.materialripple.MaterialRippleLayout;
import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.calls.data.CallData;

import app.data.model.PhoneInfo;

import app.calllog.CallerInfoLookup;
import app.calllog.RecordingCheck;
import app.call.service.WindowController;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.features.id.CallerIdEntity;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.id.LimitException;
import id.caller.viewcaller.features.windows.data.services.StartCallService;

import java.util.Collections;

import timber.log.Timber;

public class StartCallWindow extends BaseWindow {


    /**
     * Filled in by the ButterKnife binding from resources, not by this class.
     */
    @BindString(R.string.last_call) String lastCallText;
    @BindString(R.string.nb_spam_reports) String spamText;
    @BindString(R.string.number_type_landline) String typeLandline;
    @BindString(R.string.number_type_mobile) String typeMobile;
    @BindString(R.string.identifying) String identifying;
    @BindString(R.string.limit_exceeded) String limitMessage;
    /**
     * Set by the binding in inflateLayout and nulled by unbind, so these fields are only usable
     * between those two calls.
     */
    @BindView(R.id.name) TextView nameView;
    @BindView(R.id.number) TextView numberView;
    @BindView(R.id.last_date) TextView lastdateView;
    @BindView(R.id.network) TextView networkView;
    @BindView(R.id.country) TextView countryView;
    @BindView(R.id.top_banner) View topBanner;
    @BindDrawable(R.drawable.view_caller_bg_spam) Drawable spamBackground;
    @BindDrawable(R.drawable.view_caller_bg_top) Drawable normalBackground;
    @BindView(R.id.rippleLayout) MaterialRippleLayout rippleLayout;
    /**
     * Null until inflateLayout binds the views; showContact uses this to tell whether the views
     * exist yet.
     */
    private Unbinder unbinder;
    /**
     * Holds the caller-id query so releaseResources can cancel it before the views are unbound.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final CallerIdRepository contactSource;
    private final String phoneNumber;
    private final boolean refreshEnabled;
    /**
     * Created only when refreshEnabled is true, so it stays null otherwise; releaseResources
     * checks for that.
     */
    private Handler refreshHandler;
    /**
     * Result of CallerInfoLookup.lookupCaller for phoneNumber; read by bindDetails, getDisplayName
     * and showContact.
     */
    private PhoneInfo numberInfo;
    private CallData contact;

    /**
     * Reposts itself every 1000 ms until releaseResources removes it. If
     * rippleLayout.performRipple() throws, postDelayed is skipped and the loop ends. The null check
     * covers rippleLayout after unbind has cleared it.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (rippleLayout != null) {
                    rippleLayout.performRipple();
                }
                refreshHandler.postDelayed(this, 1000);
            } catch (Exception e) {
                Timber.e(e);
            }
        }
    };

    public StartCallWindow(@NonNull Context context,
                    final WindowController windowController,
                    CallData contact,
                    CallerIdRepository contactSource,
                    String phoneNumber,
                    boolean refreshEnabled) {
        super(context, "start_call", windowController);
        this.contactSource = contactSource;
        this.phoneNumber = phoneNumber;
        this.refreshEnabled = refreshEnabled;
        this.contact = contact;
        this.numberInfo = CallerInfoLookup.lookupCaller(context, phoneNumber);
        // renderWindow runs last because inflateLayout, bindDetails and updateName read the fields
        // set above. Calling it earlier would have them see null values and a false
        // refreshEnabled.
        renderWindow();
        Timber.i("WINDOW/ START CREATE");

    }

    private void stopCallService() {
        context.stopService(new Intent(context, StartCallService.class));
    }

    /**
     * Falls back to the raw phone number when numberInfo.region is empty, so for an empty region
     * the name shown is phoneNumber itself.
     */
    private String getDisplayName() {
        return TextUtils.isEmpty(numberInfo.region) ?
                phoneNumber :
                numberInfo.region;
    }

    private void loadContact() {
        // Queries contactSource for this single number and gets back a map keyed by number. An
        // entry with a non-empty name is used as is; a missing entry, or one with an empty name,
        // is replaced by an entity built from getDisplayName. The work runs on the io scheduler,
        // and the result reaches showContact or onLoadError on the main thread.
        Disposable query = Single.just(phoneNumber)
                .map(Collections::singletonList)
                .flatMap(contactSource::lookupNumbers)
                .flatMap(map -> {
                    if (map.containsKey(phoneNumber)) {
                        CallerIdEntity entity = map.get(phoneNumber);
                        if (!TextUtils.isEmpty(entity.getName())) {
                            return Single.just(entity);
                        }
                        return Single.just(CallerIdEntity.create(phoneNumber, getDisplayName()));
                    }
                    return Single.just(CallerIdEntity.create(phoneNumber, getDisplayName()));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showContact, this::onLoadError);

        // Registering the subscription lets releaseResources cancel it, so no callback reaches the
        // views after they are unbound.
        disposables.add(query);
    }

    private void scheduleRefresh() {
        try {
            // Only the first run is scheduled here; refreshTask reposts itself after that.
            refreshHandler.postDelayed(refreshTask, 1000);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();
        // The query is disposed first so showContact and onLoadError never run against views that
        // unbind has nulled.
        disposables.clear();
        if (refreshHandler != null) {
            refreshHandler.removeCallbacks(refreshTask);
        }
        // unbind nulls the view fields. A second stop() reaches it again, and the binding then
        // throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    protected void bindDetails() {
        super.bindDetails();
        // country prefix
        if (TextUtils.isEmpty(numberInfo.countryCode)) {
            countryView.setVisibility(View.GONE);
        } else {
            countryView.setVisibility(View.VISIBLE);
            countryView.setText(numberInfo.countryCode);
        }

        // cellular number
        numberView.setText(numberInfo.region);

        // network info
        String type = null;
        // type stays null when the number type is unknown or is anything other than FIXED_LINE or
        // MOBILE.
        if (numberInfo.type != null) {
            switch (numberInfo.type) {
                case FIXED_LINE:
                    type = typeLandline;
                    break;
                case MOBILE:
                    type = typeMobile;
                    break;
            }
        }

        // With both parts empty, the network line is hidden. With only the number, it shows the
        // number. Otherwise it shows the type label, followed by " - " and the number when one
        // exists; for example, typeMobile + " - " + number.
        if (TextUtils.isEmpty(type) && TextUtils.isEmpty(numberInfo.number)) {
            networkView.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(type)) {
            networkView.setText(numberInfo.number);
        } else {
            String sInfo = type +
                    (TextUtils.isEmpty(numberInfo.number) ? "" : " - " + numberInfo.number);
            networkView.setText(sInfo);
        }

        // last call
        String lastCallDate = CallerInfoLookup.lastCallDate(context, phoneNumber);
        // The last-call line is hidden when CallerInfoLookup returns no date; otherwise the date
        // is prefixed with lastCallText and a space.
        if (TextUtils.isEmpty(lastCallDate)) {
            lastdateView.setVisibility(View.GONE);
        } else {
            String displayDate= lastCallText + " " + lastCallDate;
            lastdateView.setText(displayDate);
        }
    }

    @Override
    protected void updateName() {
        super.updateName();
        // When RecordingCheck.isRecordingActive(contact) is true, contact.name is shown and no
        // query runs. Otherwise the identifying placeholder stays until loadContact delivers a
        // name.
        if (RecordingCheck.isRecordingActive(contact)) {
            nameView.setText(contact.name);
        } else {
            nameView.setText(identifying);
            loadContact();
        }
    }

    @OnClick(R.id.close)
    public void onCloseClicked() {
        // The debounced listener from the binding calls this; the only effect is stopping
        // StartCallService.
        stopCallService();
    }

    @Override
    protected void inflateLayout(@NonNull LayoutInflater li) {
        super.inflateLayout(li);
        // The layout is inflated without a parent, so the view is not attached to anything here;
        // getRootView hands it to whoever places it.
        rootView = (ViewGroup) li.inflate(R.layout.window_call_started, null, false);
        // Binding must happen before bindDetails and updateName, which read the bound views and
        // strings.
        unbinder = ButterKnife.bind(this, rootView);
        // Tapping anywhere on the window stops StartCallService, the same as the close button.
        rootView.setOnClickListener(view -> stopCallService());
        if (refreshEnabled) {
            // new Handler() ties the refresh loop to the looper of the thread running the
            // constructor.
            refreshHandler = new Handler();
            scheduleRefresh();
        }
    }

    private void onLoadError(Throwable throwable) {
        Timber.e(throwable);
        // A LimitException also shows limitMessage as a toast. Every error ends with the fallback
        // entity, so the placeholder name is still replaced.
        if (throwable instanceof LimitException) {
            Toast.makeText(context, limitMessage, Toast.LENGTH_SHORT).show();
        }

        showContact(CallerIdEntity.create(phoneNumber, getDisplayName()));
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    private void showContact(CallerIdEntity contact) {
        // Guards against a call that arrives before inflateLayout has bound the views.
        if (unbinder == null) {
            return;
        }

        // A count above 1 switches to the spam banner: with 3 reports, countryView reads "3 " plus
        // spamText and is made visible even if bindDetails hid it. With 0 or 1, the normal banner
        // returns and the country code text is restored without changing visibility.
        if (contact.getTotalSpamReports() > 1) {
            topBanner.setBackground(spamBackground);
            String number = contact.getTotalSpamReports() + " " + spamText;
            countryView.setText(number);
            countryView.setVisibility(View.VISIBLE);
        } else {
            topBanner.setBackground(normalBackground);
            countryView.setText(numberInfo.countryCode);
        }

        nameView.setText(contact.getName());
    }
}
