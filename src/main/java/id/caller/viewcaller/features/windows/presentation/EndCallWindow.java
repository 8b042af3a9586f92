/*
 * Shows the floating window after a call ends. The constructor shows a PopupManager whose close
 * and dismiss callbacks stop EndCallService, reads local caller details for the number, and then
 * renders. bindDetails fills the static info, the last-call date and button visibility. updateName
 * shows an "identifying" placeholder and starts a caller-id lookup. Its result, or a fallback
 * built from the region or the number, goes to showCallerRecord, which sets the name, may hide ads
 * and applies spam styling. Action buttons launch intents through startActivitySafely and then
 * stop EndCallService. releaseResources cancels the lookup, dismisses the popup and unbinds.
 */
package id.caller.viewcaller.features.windows.presentation;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.calls.data.CallData;
import com.crashlytics.android.Crashlytics;

import app.analytics.CompositeAnalytics;
import app.data.model.PhoneInfo;
import app.call.service.WindowController;
import app.call.helpers.CallIntent;
import app.call.helpers.IntentFactory;
import app.call.helpers.ViewVisibilityUtils;
import app.calllog.CallerInfoLookup;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.base.activities.ContactInfoActivity;
import id.caller.viewcaller.features.id.CallerIdEntity;
import id.caller.viewcaller.features.id.CallerIdRepository;
import id.caller.viewcaller.features.id.LimitException;
import id.caller.viewcaller.features.windows.data.services.EndCallService;
import id.caller.viewcaller.features.windows.presentation.floatingview.PopupManager;
import id.caller.viewcaller.features.windows.presentation.floatingview.PopupView;

import java.util.Collections;
import java.util.List;

import timber.log.Timber;

public class EndCallWindow extends BaseWindow {
    @BindDrawable(R.drawable.avatar_endcall)
    Drawable placeholder;
    @BindDrawable(R.drawable.view_caller_bg_spam)
    Drawable spamDrawable;
    @BindColor(R.color.redButton)
    int spamColor;
    @BindString(R.string.nb_spam_reports)
    String spamText;
    @BindString(R.string.identifying)
    String identifying;
    @BindString(R.string.last_call)
    String lastCallText;
    @BindString(R.string.limit_exceeded)
    String limitMessage;
    /**
     * Each group holds a button's container, label and icon, so visibility changes apply to all
     * three together.
     */
    @BindViews({R.id.btn_save, R.id.text_save, R.id.image_save})
    List<View> saveBtn;
    @BindViews({R.id.btn_block, R.id.text_block, R.id.image_block})
    List<View> blockBtn;
    @BindViews({R.id.btn_edit, R.id.text_edit, R.id.image_edit})
    List<View> editBtn;
    @BindView(R.id.name)
    TextView nameView;
    @BindView(R.id.last_call_date)
    TextView lastCallView;
    @BindView(R.id.top_banner)
    ViewGroup topBanner;
    @BindView(R.id.ad_root)
    ViewGroup adsLayout;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.country)
    TextView country;
    @BindView(R.id.stub)
    View stub;
    @BindView(R.id.view_contact)
    TextView viewBtn;
    @BindView(R.id.info)
    TextView infoView;

    private final WindowController eventBus;
    private final CompositeAnalytics actions;
    private final CallerIdRepository callerIdRepository;

    private final String number;
    /**
     * When true, the whole block button group is hidden.
     */
    private final boolean hideBlock;
    private final boolean adsEnabled;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Supplies contactId and name for the edit and view actions.
     */
    private CallData caller;
    private PhoneInfo callerDetails;
    /**
     * Stays null until showCallerRecord runs; onSaveContactClicked passes it as the name extra
     * either way.
     */
    private String callerName;
    private PopupManager popupManager;
    private Unbinder unbinder;

    public EndCallWindow(Context context, WindowController eventBus, String number, boolean hideBlock,
                         CompositeAnalytics actions, CallData caller,
                         CallerIdRepository callerIdRepository, boolean adsEnabled) {
        super(context, "end_call", eventBus);
        this.number = number;
        this.actions = actions;
        this.hideBlock = hideBlock;
        this.adsEnabled = adsEnabled;
        this.eventBus = eventBus;
        this.callerIdRepository = callerIdRepository;
        this.caller = caller;

        // Closing or dismissing the popup stops EndCallService, and its onDestroy removes all
        // windows.
        popupManager = new PopupManager(context, new PopupManager.PopupCallback() {
            @Override
            public void onClose() {
                stopCallService();
            }

            @Override
            public void onDismiss() {
                stopCallService();
            }
        });

        popupManager.show();
        // Must be set before renderWindow, because bindDetails and getDisplayName read
        // callerDetails.
        callerDetails = CallerInfoLookup.lookupCaller(context, number);
        renderWindow();
    }

    private void stopCallService() {
        context.stopService(new Intent(context, EndCallService.class));
    }

    private String getDisplayName() {
        // An empty region falls back to the raw number; a non-empty region is shown instead of the
        // number.
        return TextUtils.isEmpty(callerDetails.region) ? number : callerDetails.region;
    }

    /**
     * Sends the number as a one-element list and gets back a map keyed by number. A hit with a
     * non-empty name is used as is. An empty name or a missing key both become a fallback entity
     * named by getDisplayName. Errors reach logError, which shows the same fallback.
     */
    private void loadCallerRecord() {
        Disposable subscription = Single.just(number)
                .map(Collections::singletonList)
                .flatMap(callerIdRepository::lookupNumbers)
                .flatMap(caller -> {
                    if (caller.containsKey(number)) {
                        final CallerIdEntity callerIdEntity = caller.get(number);
                        if (!TextUtils.isEmpty(callerIdEntity.getName())) {
                            return Single.just(callerIdEntity);
                        } else {
                            return Single.just(CallerIdEntity.create(number, getDisplayName()));
                        }
                    } else {
                        return Single.just(CallerIdEntity.create(number, getDisplayName()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showCallerRecord, this::logError);
        // Kept so releaseResources can cancel a lookup that has not finished.
        disposables.add(subscription);
    }

    private void hideAdsIfDisabled() {
        if (!adsEnabled) {
            adsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isCancelable() {
        return false;
    }

    @Override
    protected void releaseResources() {
        super.releaseResources();

        // The lookup is cancelled first, then unbinder is nulled. That null is what
        // showCallerRecord checks before touching views.
        disposables.clear();
        popupManager.dismiss();
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected void bindDetails() {
        super.bindDetails();

        hideAdsIfDisabled();

        ViewVisibilityUtils.setAllVisibility(editBtn, View.GONE);
        ViewVisibilityUtils.setAllVisibility(saveBtn, View.VISIBLE);
        ViewVisibilityUtils.setAllVisibility(blockBtn, hideBlock ? View.GONE : View.VISIBLE);

        final String info;
        // Region R with an empty number shows "R"; region R with number N shows "R, N".
        if (TextUtils.isEmpty(callerDetails.number)) {
            info = callerDetails.region;
        } else {
            info = callerDetails.region + ", " + callerDetails.number;
        }
        Timber.i("caller textInfo %s", info);
        infoView.setText(info);

        String textDate = CallerInfoLookup.lastCallDate(context, number);
        // INVISIBLE keeps the row's space. The prefix is still written even when the date is
        // empty.
        lastCallView.setVisibility(TextUtils.isEmpty(textDate) ? View.INVISIBLE : View.VISIBLE);
        textDate = lastCallText + " " + textDate;
        lastCallView.setText(textDate);

        // showCallerRecord may later replace this with a spam count.
        country.setText(callerDetails.countryCode);
    }

    @Override
    protected void updateName() {
        super.updateName();

        nameView.setText(identifying);

        // The placeholder stays until the lookup result or the fallback reaches showCallerRecord.
        loadCallerRecord();
    }

    @OnClick(2131427830)
    public void onInfoClicked() {

    }

    @OnClick(2131427471)
    public void onBlockClicked() {
        // Asks the controller for a "block" window for this number; this window stays open.
        eventBus.add("block", number);
    }

    @OnClick(2131427473)
    public void onCallClicked() {
        Intent intent = CallIntent.forNumber(number).toIntent(context);
        // NEW_TASK lets startActivity work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(intent);
        // Every action stops EndCallService after launching, which takes the windows down.
        stopCallService();
    }

    @OnClick({2131427600, 2131427734})
    public void onCloseClicked() {
        stopCallService();
    }

    @OnClick(2131427482)
    public void onEditContactClicked() {
        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Opens the contact whose id came with the CallData passed to the constructor.
        intent.setData(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, caller.contactId));
        // Asks the contacts editor to finish once the contact is saved.
        intent.putExtra("finishActivityOnSaveCompleted", true);
        startActivitySafely(intent);
        stopCallService();
    }

    @OnClick(2131427493)
    public void onMessageClicked() {
        Intent intent = IntentFactory.createSmsIntent(number);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(intent);
        stopCallService();
    }

    @OnClick(2131427519)
    public void onSaveContactClicked() {
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        intent.putExtra("finishActivityOnSaveCompleted", true);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, callerName);
        startActivitySafely(intent);
        stopCallService();
    }

    @OnClick(2131428167)
    public void onViewClicked() {
        Intent intent = new Intent(context, ContactInfoActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("contact_info", caller.contactId);
        intent.putExtra("contact_info_name", caller.name);
        intent.putExtra("contact_info_alt", number);
        startActivitySafely(intent);
        stopCallService();
    }

    @Override
    protected void inflateLayout(@NonNull LayoutInflater inflater) {
        super.inflateLayout(inflater);
        rootView = (ViewGroup) inflater.inflate(R.layout.window_call_ended, null, false);
        unbinder = ButterKnife.bind(this, rootView);
        ((PopupView) rootView).setOnBackPressedListener(this::stopCallService);
    }

    private void showCallerRecord(CallerIdEntity call) {
        // A null unbinder means the window was already released, so the views must not be touched.
        if (unbinder == null) {
            return;
        }

        callerName = call.getName();
        // Ads are hidden when disabled, or when the name equals the fallback display name, meaning
        // the lookup gave nothing better.
        if (!adsEnabled || callerName.equals(getDisplayName())) {
            adsLayout.setVisibility(View.GONE);
        }
        nameView.setText(callerName);

        // The threshold is strictly above 1. With 2 reports the banner turns to the spam
        // background, the country field reads "2 " plus spamText, and the spam event is tracked.
        if (call.getTotalSpamReports() > 1) {
            actions.trackNumberSpam();

            topBanner.setBackground(spamDrawable);
            String spamInfo = call.getTotalSpamReports() + " " + spamText;
            country.setText(spamInfo);

            viewBtn.setTextColor(spamColor);
        }
    }

    private void logError(Throwable throwable) {
        Timber.e(throwable);
        // Any lookup error hides ads. A LimitException also shows a toast, and the fallback record
        // is then shown through the same guarded path.
        adsLayout.setVisibility(View.GONE);
        if (throwable instanceof LimitException) {
            Toast.makeText(context, limitMessage, Toast.LENGTH_SHORT).show();
        }
        showCallerRecord(CallerIdEntity.create(number, getDisplayName()));
    }

    private void startActivitySafely(Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ae) {
            Timber.e(ae);
            Crashlytics.logException(ae);
            Toast.makeText(context, context.getString(R.string.activity_not_available), Toast.LENGTH_SHORT).show();
        }
    }
}
