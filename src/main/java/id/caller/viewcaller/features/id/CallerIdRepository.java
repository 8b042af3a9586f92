/*
 * Resolves phone numbers to caller ids. Unexpired rows come from the Room DAO, and every other
 * number is sent in one identify batch whose answers are stored for later lookups. parseNumber
 * normalizes a number with the SIM country and its dialing code, and the national number, or the
 * raw string when parsing fails, is the key passed to the DAO. Every network call first asks
 * RateLimiter and fails with LimitException when refused. lookupNumbers answers with a map keyed
 * by the numbers the caller passed, and reportSpamByNumber reports one number and flags it
 * locally.
 */
package id.caller.viewcaller.features.id;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.analytics.CompositeAnalytics;

import com.crashlytics.android.Crashlytics;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.data.database.CallerIdDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

import timber.log.Timber;

public class CallerIdRepository {

    private final Context context;
    private final CallerIdApi api;
    private final RateLimiter limiter;
    private final CallerIdDao callerIdDao;
    private final PhoneNumberUtil phoneUtil;
    /**
     * Upper-case ISO country of the SIM, or null when reading it failed. It is the default region
     * for parsing.
     */
    private final String countryCode;
    private final String dialingCode;
    private final CompositeAnalytics eventLogger;

    public CallerIdRepository(Context context, CallerIdApi api, RateLimiter limiter,
            CallerIdDao callerIdDao, CompositeAnalytics eventLogger) {
        this.context = context;
        this.api = api;
        this.limiter = limiter;
        this.eventLogger = eventLogger;
        this.callerIdDao = callerIdDao;
        this.phoneUtil = PhoneNumberUtil.getInstance();
        this.countryCode = getSimCountryCode(context);
        // This must follow the countryCode assignment, because the dialing code is derived from
        // it.
        this.dialingCode = CountryCallingCodes.forRegion(countryCode);
    }

    @NonNull
    private LookupResult lookupNumber(String number) {
        // This exact literal is never parsed or sent. It yields an entity whose name and number
        // are the literal itself.
        if (number.equals("Private number")) {
            return new LookupResult(new CallerIdEntity(number));
        }

        PhoneNumber mobilePhone = parseNumber(number);
        // Example: "0612345678" parses to national number 612345678, so the key is "612345678". A
        // number that cannot be parsed, or that has national number 0, is looked up by its raw
        // string.
        String key = mobilePhone == null || mobilePhone.getNationalNumber() == 0 ? number : String.valueOf(mobilePhone.getNationalNumber());
        CallerIdEntity callerId = callerIdDao.findCallerId(key);
        if (callerId == null) {
            return new LookupResult(buildRequest(number, mobilePhone));
        } else {
            // An expired row does not answer the lookup. A fresh request is built, so the number
            // goes to the identify batch.
            if (callerId.getExpirationDate() < DateTime.now().getMillis()) {
                callerIdDao.insertCallerId(callerId);
                return new LookupResult(buildRequest(number, mobilePhone));
            } else {
                return new LookupResult(callerId);
            }
        }
    }


    /**
     * Upper-cases the first letter of each space-separated word with Locale.US and keeps the rest
     * unchanged. Example: "john  doe" splits into "john", "" and "doe", the empty word is skipped,
     * and the result is "John Doe".
     */
    private String formatName(String name) {
        String sentence = "";

        String[] words = name.split(" ");
        for (int i = 0; i < words.length; i++) {
            String word = words[i];

            if (word.length() != 0) {
                sentence += word.substring(0, 1).toUpperCase(Locale.US);
                if (word.length() > 1)
                    sentence += word.substring(1);
                if (i < words.length - 1)
                    sentence += " ";
            }
        }

        return sentence;
    }

    private PhoneNumber parseNumber(String number) {
        PhoneNumber mobilePhone = null;

        // Drops one leading zero, then adds "+" and the SIM dialing code unless a "+" is already
        // present. Example: "0612345678" with dialing code "31" becomes "+31612345678".
        String processedNumber = number.startsWith("0") ? number.substring(1) : number;
        boolean numberContainsCallingCode = processedNumber.startsWith("+");
        String parsedNumber = (numberContainsCallingCode ? "" : "+" + dialingCode) + processedNumber;
        try {
            mobilePhone = phoneUtil.parse(parsedNumber, countryCode);

            if (mobilePhone == null) {
                throw new NullPointerException("phoneNumber is NULL");
            }
        } catch (Exception e) {
            Crashlytics.setString("parsed_number", parsedNumber);
            Crashlytics.setString("country_code", countryCode);
            Crashlytics.logException(e);

            try {
                // Fallback: parses the number without the added dialing code, relying on
                // countryCode as the region.
                mobilePhone = phoneUtil.parse(processedNumber, countryCode);

                if (mobilePhone == null) {
                    throw new NullPointerException("phoneNumber is NULL");
                }
            } catch (NumberParseException | NullPointerException e1) {
                Crashlytics.setString("parsed_number", processedNumber);
                Crashlytics.setString("country_code", countryCode);
                Crashlytics.logException(e1);
            }
        }

        // Null when both attempts failed. Callers then fall back to the raw string.
        return mobilePhone;
    }

    /**
     * Emits 2 when the cached row is already flagged as spam and 0 when the backend accepted the
     * report. It fails with LimitException when the limiter refuses the report.
     */
    public Single<Integer> reportSpamByNumber(String number) {
        return Single.just(number).flatMap(s -> {
                    PhoneNumber parsedNumber = parseNumber(number);
                    String key = (parsedNumber == null || parsedNumber.getNationalNumber() == 0) ? number : String.valueOf(parsedNumber.getNationalNumber());
                    CallerIdEntity callerId = callerIdDao.findCallerId(key);
                    if (callerId == null) {
                        // A number with no row is only reported and is not stored.
                        return reportSpam(buildRequest(number, parsedNumber));
                    } else {
                        if (callerId.getSpam()) {
                            // Already flagged, so the limiter is not consulted and no request is
                            // sent.
                            return Single.just(2);
                        } else {
                            callerId.setSpam(true);
                            // The row is deleted synchronously before the report and written back
                            // by markAsSpam only if the report succeeds. A failed report therefore
                            // leaves the number with no row.
                            callerIdDao.deleteCallerId(callerId).blockingAwait();

                            return reportSpam(buildRequest(number, parsedNumber)).doOnSuccess((Consumer<Integer>) value -> {
                                markAsSpam(callerId);
                            });
                        }
                    }
                }
        );
    }

    private Single<List<IdentifyResponse>> identifyNumbers(List<LookupRequest> requests, LookupMode mode) {
        // An empty batch returns at once and does not use up a limiter slot.
        if (requests.size() > 0) {
            // The limiter is asked once per batch, however many numbers the batch holds.
            if (limiter.allowLookup(mode)) {
                return api.identify(requests);
            } else {
                eventLogger.trackLimitExceeded();
                return Single.error(new LimitException());
            }
        } else {
            return Single.just(new ArrayList<>());
        }
    }

    /**
     * Cached entries go in first and backend entries second. A later entry replaces an earlier one
     * for the same originalNumber only if the earlier one has an empty or null name.
     */
    private Map<String, CallerIdEntity> mergeByNumber(List<CallerIdEntity> callerIdList,
                                                      List<CallerIdEntity> backendLookup) {
        Map<String, CallerIdEntity> list = new HashMap<>();

        for (CallerIdEntity callerId : callerIdList) {
            String number = callerId.getOriginalNumber();
            if (!list.containsKey(number) || (list.containsKey(number)
                    && TextUtils.isEmpty(list.get(number).getName()))) {
                list.put(number, callerId);
            }
        }

        for (CallerIdEntity callerId : backendLookup) {
            String number = callerId.getOriginalNumber();
            if (!list.containsKey(number) || (list.containsKey(number)
                    && TextUtils.isEmpty(list.get(number).getName()))) {
                list.put(number, callerId);
            }
        }

        return list;
    }

    private void markAsSpam(CallerIdEntity callerId) {
        callerId.setSpam(true);
        // The insert runs on the io scheduler and is not awaited, so the returned Single can
        // succeed before the row is written.
        Completable.fromAction(() -> callerIdDao.insertCallerId(callerId)).subscribeOn(Schedulers.io()).subscribe();
    }

    private Single<Integer> reportSpam(LookupRequest query) {
        if (limiter.allowLookup(LookupMode.COMMON)) {
            // Maps the completed request to 0, the success value of reportSpamByNumber.
            return api.reportSpam(query).toSingle(() -> 0);
        } else {
            eventLogger.trackLimitExceeded();
            return Single.error(new LimitException());
        }
    }

    private void saveCallerIds(List<CallerIdEntity> callerIds) {
        // An empty list is not passed to the DAO.
        if (callerIds.size() > 0)
            callerIdDao.insertCallerIds(callerIds);
    }

    /**
     * synchronized only covers building the chain. The lookups and requests run later, when the
     * returned Single is subscribed.
     */
    public synchronized Single<Map<String, CallerIdEntity>> lookupNumbers(List<String> numbers) {
        return lookupNumbers(numbers, LookupMode.COMMON);
    }

    /**
     * Looks up caller ids for the given numbers in the local database and, for numbers without a
     * valid cached entry, at the identify endpoint.
     * @param numbers   Numbers to identify.
     * @param mode      {@code LookupMode} used for the request limit.
     * @return Caller ids of all numbers, mapped by their original number.
     */
    public synchronized Single<Map<String, CallerIdEntity>> lookupNumbers(List<String> numbers, LookupMode mode) {
        // Gdpr protected, lookups are suppressed and an empty map is returned
        if (GdprCountryChecker.isGdprProtected(context)) {
            // The GDPR check runs when the method is called, on the calling thread, not on the io
            // scheduler used below.
            return Single.just(new HashMap<>());
        }

        // distinct drops repeated input numbers. The observable is cold, so every stream built on
        // it below runs lookupNumber again for each number when subscribed.
        Observable<LookupResult> observable = Observable.fromIterable(numbers)
                .distinct()
                .map(this::lookupNumber);

        // Each number yields either a cached entity or a request, so these two streams split the
        // input between them.
        Single<List<CallerIdEntity>> cachedCallerIds = observable
                .filter((Predicate<LookupResult>) LookupResult::hasCallerId)
                .map(LookupResult::getCallerId)
                .toList();

        Single<List<LookupRequest>> queries = observable
                .filter((Predicate<LookupResult>) LookupResult::hasQuery)
                .map(LookupResult::getQuery)
                .toList();

        // All uncached numbers go out in one identify call. If it errors, including with
        // LimitException, the whole lookup fails and no cached results are returned either.
        Single<List<CallerIdEntity>> retrievedCallerIds = queries
                .flatMap((Function<List<LookupRequest>, SingleSource<List<IdentifyResponse>>>) r -> identifyNumbers(r, mode))
                .flatMapObservable(Observable::fromIterable)
                .map(this::toCallerId)
                .toList();

        // mergeCallerIds edits callerIdList1 in place: matched responses get the caller's original
        // number, and unanswered requests get placeholders. That same list is then saved.
        Single<List<CallerIdEntity>> callerIdList = Single.zip(
                queries,
                retrievedCallerIds,
                (queryList, callerIdList1) -> {
                    mergeCallerIds(queryList, callerIdList1);
                    return callerIdList1;
                }
        ).doOnSuccess((Consumer<List<CallerIdEntity>>) this::saveCallerIds);

        // subscribeOn(Schedulers.io()) moves parsing, DAO access and the network call off the
        // subscriber's thread.
        return Single.zip(
                cachedCallerIds,
                callerIdList,
                this::mergeByNumber
        ).subscribeOn(Schedulers.io());
    }

    @NonNull
    private LookupRequest buildRequest(String number, PhoneNumber phoneNumber) {
        int countryCode;
        String phoneNo;
        // A parsed number supplies its own country code and national number.
        if (phoneNumber != null) {
            countryCode = phoneNumber.getCountryCode();
            phoneNo = String.valueOf(phoneNumber.getNationalNumber());
        } else {
            // Without a parse, the SIM dialing code and the raw string are used. A dialing code
            // that is not numeric makes Integer.valueOf throw NumberFormatException.
            countryCode = Integer.valueOf(this.dialingCode);
            phoneNo = number;
        }
        return new LookupRequest(String.valueOf(countryCode), phoneNo, number);
    }

    private List<CallerIdEntity> mergeCallerIds(List<LookupRequest> queries,
                                                List<CallerIdEntity> callerIdList) {
        // Matched responses are removed from this copy, so each response is paired with at most
        // one request, while placeholders go to the original list.
        List<CallerIdEntity> validated = new ArrayList<>(callerIdList);
        for (LookupRequest query : queries) {
            CallerIdEntity found = null;
            for (CallerIdEntity cached : validated) {
                if (query.number.equals(cached.getNumber())) {
                    found = cached;
                    break;
                }
            }

            if (found == null) {
                // Placeholder for a number the backend did not answer. It expires after one hour,
                // so until then lookupNumber serves it from the DAO instead of querying again.
                callerIdList.add(new CallerIdEntity(
                        query.originalNumber,
                        "",
                        query.number,
                        String.valueOf(query.prefix),
                        false,
                        0,
                        expirationAfterDays(1)));
            } else {
                // Re-keys the backend row from its own number to the number the caller passed, so
                // the final map and the DAO key match the input.
                found.setOriginalNumber(query.originalNumber);
                validated.remove(found);
            }
        }

        return callerIdList;
    }

    private CallerIdEntity toCallerId(IdentifyResponse response) {
        // originalNumber is first set to the backend number, and mergeCallerIds overwrites it when
        // a request matches.
        return new CallerIdEntity(
                response.number,
                formatName(response.name),
                response.number,
                response.prefix,
                response.spam,
                response.spamCounter,
                expirationAfterDays(7 * 24));
    }

    /**
     * The argument is added as hours, so 1 means one hour and 7 * 24 means seven days.
     */
    private long expirationAfterDays(int hours) {
        return DateTime.now().plusHours(hours).getMillis();
    }

    private String getSimCountryCode(Context context) {
        String code = null;

        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Upper-cases with the default locale. A missing TelephonyManager or a null ISO value
            // ends in the catch, and null is returned.
            code = tm.getSimCountryIso().toUpperCase();
        } catch (Exception e) {
            Timber.e(e);
            Crashlytics.logException(e);
        }

        return code;
    }

}
