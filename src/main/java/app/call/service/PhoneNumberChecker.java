/*
 * Decides whether a number is blocked and adds or removes blocked numbers, passing every number
 * through one national-format normalization first. accepts looks the normalized number up in the
 * blocked-contact DAO, while the two Completable methods wrap it in a BlockedNumber and insert or
 * delete it. Lookups and writes share the same normalization, so a number stored in one written
 * form can match a call that arrives in another form of the same number.
 */
package app.call.service;

import io.reactivex.Completable;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import app.calllog.CallerInfoLookup;
import app.data.model.BlockedNumber;

import call.handler.listener.CallFilter;

import com.crashlytics.android.Crashlytics;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import io.reactivex.Single;

import id.caller.viewcaller.data.database.BlockedContactDao;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Checks whether a phone number is blocked and blocks or unblocks numbers
 */
@Singleton
public class PhoneNumberChecker implements CallFilter {

    private final Context context;
    private final BlockedContactDao blockDao;

    @Inject
    public PhoneNumberChecker(Context context, BlockedContactDao dao) {
        this.context = context;
        this.blockDao = dao;
    }

    /**
     * Parses through CallerInfoLookup and formats with libphonenumber; any exception is logged and
     * reported, and an empty result also falls back to the raw input.
     */
    private String toNationalFormat(String rawPhone) {
        try {
            Phonenumber.PhoneNumber parsed = CallerInfoLookup.parseNumber(context, rawPhone);
            String formatted = PhoneNumberUtil
                    .getInstance()
                    .format(parsed, PhoneNumberUtil.PhoneNumberFormat.NATIONAL);

            return !TextUtils.isEmpty(formatted) ? formatted : rawPhone;
        } catch (Exception e) {
            Timber.e(e);
            Crashlytics.logException(e);
            return rawPhone;
        }
    }

    @Override
    @WorkerThread
    public boolean accepts(String rawPhone) {
        String phoneNumber = toNationalFormat(rawPhone);
        return blockDao.findBlockedContact(phoneNumber) != null;
    }


    public Completable observeBlocked(String phoneNumber) {
        return Single.just(phoneNumber)
                .map(this::toNationalFormat)
                .map(BlockedNumber::new)
                .flatMapCompletable(blockDao::insertBlockedContact);
    }

    public Completable observeBlockCheck(String phoneNumber) {
        return Single.just(phoneNumber)
                .map(this::toNationalFormat)
                .map(BlockedNumber::new)
                .flatMapCompletable(blockDao::deleteBlockedContact);
    }
}
