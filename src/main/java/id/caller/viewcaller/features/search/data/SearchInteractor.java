/*
 * Matches a typed query against a contact list and publishes the hits as SearchResults. Each
 * distinct query, combined with the latest contact list, is matched on the computation scheduler,
 * and each result is cached under its query text. A contact matches by name substring, by
 * normalized number, or by keypad spelling: the query's digits are expanded into every letter
 * combination, and a contact whose lowercased name starts with one of them is a hit. When a
 * shorter cached prefix of the query exists, only that prefix's hits are re-tested, and its
 * spellings are extended with the new digits instead of rebuilt.
 */
package id.caller.viewcaller.features.search.data;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArraySet;
import android.util.Pair;

import com.eltaria.recorder.android9.R;
import com.crashlytics.android.Crashlytics;

import app.call.helpers.PhoneNormalizer;

import com.jakewharton.rxrelay2.BehaviorRelay;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.features.search.model.Contact;
import id.caller.viewcaller.features.search.model.ContactItem;
import id.caller.viewcaller.features.search.model.Match;
import id.caller.viewcaller.features.search.model.SearchResult;
import id.caller.viewcaller.features.search.model.SearchResults;
import id.caller.viewcaller.di.scopes.Search;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.annotation.Nullable;
import javax.inject.Inject;

import timber.log.Timber;

@Search
public class SearchInteractor {

    /**
     * Holds the one search pipeline started by the constructor; dispose() clears it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final ContactSource<Contact> contactSource;
    /**
     * Latest SearchResults, replayed to each new subscriber; it starts as an empty query with no
     * items.
     */
    private final BehaviorRelay<SearchResults> results;
    /**
     * Current query text, starting from the injected value; only changed values reach the
     * pipeline, because of distinctUntilChanged.
     */
    private final BehaviorRelay<String> query;

    /**
     * Keypad letters for digits 0 to 9, filled from the letters string array so that entry i
     * serves digit i; letterCounts holds their lengths. Digits past the array's end keep a null
     * letter array and a count of 0.
     */
    private final char[][] letterChars;
    private final int[] letterCounts;

    @Inject
    public SearchInteractor(Context context,
                            ContactSource contactSource,
                            @id.caller.viewcaller.di.qualifiers.Number String query) {

        this.contactSource = contactSource;
        this.results = BehaviorRelay.createDefault(new SearchResults("", new ArrayList<>()));
        this.query = BehaviorRelay.createDefault(query);

        String[] letterGroups = context.getResources().getStringArray(R.array.letters);
        letterChars = new char[10][];
        letterCounts = new int[10];

        for (int i = 0; i < letterGroups.length; i++) {
            String group = letterGroups[i];
            letterChars[i] = group.toCharArray();
            letterCounts[i] = group.length();
        }

        // Starts matching at once, so contact loading begins as soon as the interactor is built.
        subscribe();
    }

    /**
     * Builds a fresh result for a query with no cached prefix: its digits, plus every keypad
     * spelling of at most its first eight digits. Items stay empty until fillResult adds them.
     */
    @NonNull
    private SearchResult createResult(String query) {
        SearchResult result = new SearchResult(query);

        List<Integer> queryDigits = toDigits(query.toCharArray());
        // Non-digits are dropped first, so a query without digits gives 1 combination and a
        // digitSize of 0, and it keeps the empty word list.
        int resultsCount = countCombinations(queryDigits);
        int maxCombinations = 8;
        int digitSize = queryDigits.size() < maxCombinations ? queryDigits.size() : maxCombinations;

        String[] originWords = new String[0];
        StringBuilder[] qq = new StringBuilder[resultsCount];

        // spell out every keypad letter combination of the typed digits
        if (resultsCount > 0) {
            // Counts in mixed radix with the first digit slowest. With two digits of three letters
            // each, resultsCount is 9. At i=0 currCycles becomes 3, and j/3%3 picks letters
            // 0,0,0,1,1,1,2,2,2. At i=1 it becomes 1, and j%3 picks 0,1,2 three times, so each of
            // the 9 pairs appears once.
            int currCycles = resultsCount;

            for (int i = 0; i < digitSize; i++) {
                int currentDigit = queryDigits.get(i);
                char[] letters = letterChars[currentDigit];
                int letterCount = letters.length;

                // No division by zero happens here: a resultsCount above 0 means every letter
                // count among these digits is nonzero.
                currCycles /= letterCount;

                for (int j = 0; j < resultsCount; j++) {
                    // Builders are created on the first digit only; later digits append to the
                    // same builders.
                    if (i == 0)
                        qq[j] = new StringBuilder();

                    qq[j].append(letters[(j / currCycles) % letterCount]);
                }
            }
        }

        // When there were no digits, buildWords returns originWords (empty), and the lone unfilled
        // builder is never read.
        result.words = buildWords(originWords, digitSize, resultsCount, qq);
        result.digits = queryDigits;
        return result;
    }

    /**
     * The cache is created here and passed to collectInto as its accumulator, so every emission
     * reads and writes the same map.
     */
    private void subscribe() {
        Map<String, SearchResult> queryCache = new HashMap<>();

        // Emits again when either the query changes or a new contact list arrives; both sources
        // need a first value before anything is matched.
        Disposable disposable = Observable.combineLatest(query.distinctUntilChanged(), contactSource.loadContacts(), this::newPair)
                              .observeOn(Schedulers.computation())
                              .subscribeOn(Schedulers.io())
                              .collectInto(queryCache, (cache, pair) -> {
                                  String query = pair.first;
                                  Timber.i("HANDLE QUERY %s", query);

                                  // Cached query: its stored items are republished with no
                                  // matching work.
                                  if (cache.containsKey(query)) {
                                      SearchResult result = cache.get(query);
                                      results.accept(new SearchResults(query, result.items));
                                  } else {

                                      SearchResult result = null;

                                      // Only queries of two or more characters look for a cached
                                      // prefix. findPrefixResult tries the whole query and then
                                      // each shorter prefix down to one character, so "123" checks
                                      // "123", "12" and "1".
                                      if (query.length() > 1) {
                                          result = findPrefixResult(cache, query);
                                      }

                                      if (result == null) {
                                          result = createResult(query);
                                          // Full scan of the latest contact list.
                                          fillResult(pair.second, result);
                                      } else {

                                          // A prefix with hits narrows the search: only the
                                          // prefix's matched contacts are re-tested against the
                                          // longer query, and its spellings are extended by the
                                          // added digits. An empty prefix result is copied with
                                          // the new query but keeps the prefix's own digits and
                                          // words.
                                          if (result.items.size() == 0) {
                                              // nothing matched the prefix, so nothing matches the longer query
                                              result = new SearchResult(query, result.digits, result.items, result.words);
                                          } else {
                                              // get the match result
                                              SearchResult newResult = buildExtendedResult(query, result.digits, result.words);
                                              // Must follow buildExtendedResult, because addMatch
                                              // reads newResult.words as the candidate spellings
                                              // until applyMatches replaces them.
                                              applyMatches(result.items, newResult);
                                              result = newResult;
                                          }
                                      }

                                      // Published first, then cached; the cached result is what
                                      // later, longer queries extend.
                                      results.accept(new SearchResults(query, result.items));
                                      cache.put(query, result);
                                  }
                              })
                              .subscribe(cache -> {
                                  // collectInto succeeds only when upstream completes, and
                                  // combineLatest cannot complete while the query relay, which has
                                  // no terminal event, is a source.
                                  Timber.i("It will never be ended");
                              }, e -> {
                                  // An error from matching or contact loading ends the pipeline
                                  // here, and no later query is handled.
                                  Crashlytics.logException(e);
                                  Timber.e(e);
                              });

        disposables.add(disposable);
    }

    /**
     * Disposes the pipeline; clear leaves the container reusable, but nothing subscribes again, so
     * results stop updating.
     */
    public void dispose() {
        disposables.clear();
    }

    /**
     * Exposed only as an Observable, so callers cannot push results.
     */
    public Observable<SearchResults> getResults() {
        return results;
    }

    public Observable<String> getQueries() {
        return query;
    }

    /**
     * number1 is the contact's number and number2 the query. The result is true only for a
     * non-null contact number and a digits-only query whose normalized form is non-empty and
     * appears inside the contact's normalized number.
     */
    private boolean matches(String number1, String number2) {
        String number = PhoneNormalizer.normalize(number2);

        return number1 != null && TextUtils.isDigitsOnly(number2) && !TextUtils.isEmpty(number)
                && PhoneNormalizer.normalize(number1)
                                  .contains(number);
    }

    private Pair<String, List<Contact>> newPair(String query, List<Contact> contacts) {
        return new Pair<>(query, contacts);
    }

    public String getQuery() {
        return query.getValue();
    }

    /**
     * Re-tests only the contacts a prefix query already matched. Found spellings collect in a
     * separate set and replace result.words only after the loop, because addMatch reads
     * result.words as the candidates throughout. A blank query leaves no items and no words.
     */
    private void applyMatches(List<ContactItem> contacts, SearchResult result) {
        List<ContactItem> resultContacts = new ArrayList<>();
        String query = result.query;
        Set<String> words = new ArraySet<>();

        if (query.trim()
                 .length() > 0) {
            for (ContactItem contact : contacts) {
                addMatch(result, resultContacts, query, words, contact.contact);
            }
        }

        result.items = resultContacts;
        result.words = words.toArray(new String[words.size()]);
    }

    /**
     * Extends each cached spelling with every letter combination of the digits typed since the
     * prefix. With prefix words x and y and one added digit of three letters, resultsCount is 3
     * and extendedResultsCount is 6. j/3 picks the base word (x, x, x, y, y, y) and j%3 the added
     * letter.
     */
    private SearchResult buildExtendedResult(String query, List<Integer> queryDigits, String[] originWords) {
        SearchResult result = new SearchResult(query);

        List<Integer> results = toDigits(query.toCharArray());
        // Digits after the prefix's own count; the prefix is a leading part of the query, so its
        // digits lead this list too.
        List<Integer> diff = results.subList(queryDigits.size(), results.size());

        int resultsCount = countCombinations(diff);
        // An empty word list gives 0 and builds nothing; buildWords then returns an empty array if
        // digits were added.
        int extendedResultsCount = originWords.length * resultsCount;
        int maxCombinations = 8;
        int digitSize = diff.size() < maxCombinations ? diff.size() : maxCombinations;

        StringBuilder[] qq = new StringBuilder[extendedResultsCount];

        if (resultsCount > 0) {
            int currCycles = resultsCount;

            for (int i = 0; i < digitSize; i++) {
                int currentDigit = diff.get(i);
                char[] letters = letterChars[currentDigit];
                int letterCount = letters.length;

                currCycles /= letterCount;

                for (int j = 0; j < extendedResultsCount; j++) {
                    if (i == 0)
                        qq[j] = new StringBuilder(originWords[j / resultsCount]);

                    qq[j].append(letters[(j / currCycles) % letterCount]);
                }
            }
        }

        // When no digit was added, for example after a trailing space, digitSize is 0 and the
        // prefix's words are kept as they are.
        result.words = buildWords(originWords, digitSize, extendedResultsCount, qq);
        // Digits of the whole query, so a later extension of this result starts after all of them.
        result.digits = results;
        return result;
    }

    /**
     * Returns the built strings, or the words passed in unchanged when no digit was spelled out.
     */
    private String[] buildWords(String[] words, int digitSize, int resultsCount, StringBuilder[] qq) {
        if (digitSize > 0) {
            words = new String[resultsCount];

            for (int i = 0; i < resultsCount; i++) {
                words[i] = qq[i].toString();
            }
        }
        return words;
    }

    /**
     * Product of the digits' letter counts, taking at most eight digits, as many as are spelled
     * out; 2 and 3 with three letters each give 9. No digits give 1.
     */
    private int countCombinations(List<Integer> digits) {
        int size = digits.size();
        int resultsCount = 1;
        for (int i = 0; i < size; i++) {
            resultsCount *= letterCounts[digits.get(i)];
            if (i == 7) {
                break;
            }
        }
        return resultsCount;
    }

    /**
     * Returns the longest cached key that is a leading part of the query, the whole query
     * included, or null if there is none; the empty string is never checked.
     */
    @Nullable
    private SearchResult findPrefixResult(Map<String, SearchResult> cache, String query) {
        int substringLength = query.length();

        while (substringLength != 0) {
            if (cache.containsKey(query)) {
                return cache.get(query);
            }

            substringLength--;
            query = query.substring(0, substringLength);
        }

        return null;
    }

    /**
     * A null source never matches; what is expected to be non-null.
     */
    private boolean containsIgnoreCase(String src, String what) {
        return src != null && src.toLowerCase()
                                 .contains(what.toLowerCase());
    }

    /**
     * Returns the first candidate, in array order, that the lowercased text starts with.
     * Candidates are compared as given, so a candidate with uppercase letters never matches.
     */
    private String findPrefix(String src, String[] prefixes) {
        if (src == null) return null;

        src = src.toLowerCase();

        for (String prefix : prefixes) {
            if (src.startsWith(prefix)) {
                return prefix;
            }
        }

        return null;
    }

    /**
     * Keeps the characters 0 to 9 in order and drops the rest, so "+1 (23)" gives [1, 2, 3].
     */
    private List<Integer> toDigits(char[] queryChars) {
        List<Integer> digits = new ArrayList<>();
        for (char queryChar : queryChars) {
            int digit = queryChar - '0';
            if (digit > 9 || digit < 0) {
                continue;
            }

            digits.add(digit);
        }

        return digits;
    }

    /**
     * Repeated values are accepted here but filtered out downstream by distinctUntilChanged.
     */
    public synchronized void setQuery(String query) {
        this.query.accept(query);
    }

    /**
     * Matches a fresh result against the whole contact list. A blank query lists every contact
     * with match kind 1 and collects no words; otherwise each contact goes through addMatch.
     */
    private void fillResult(List<Contact> contacts, SearchResult result) {
        List<ContactItem> resultContacts = new ArrayList<>();
        String query = result.query;
        Set<String> words = new ArraySet<>();

        if (query.trim()
                 .length() > 0) {
            for (Contact contact : contacts) {
                addMatch(result, resultContacts, query, words, contact);
            }
        } else {
            for (Contact contact : contacts) {
                resultContacts.add(new ContactItem(contact, new Match(query, 1)));
            }
        }

        result.items = resultContacts;
        result.words = words.toArray(new String[words.size()]);
    }

    /**
     * Adds at most one item per contact. That item is a name substring match (kind 1), otherwise a
     * number match (kind 2), otherwise a name starting with one of result.words (kind 1, keyed by
     * that word). The word found is recorded even when the contact already matched by name or
     * number, so later extensions keep it.
     */
    private void addMatch(SearchResult result, List<ContactItem> resultContacts, String query,
            Set<String> words, Contact contact) {

        boolean matchByName = containsIgnoreCase(contact.getName(), query);
        boolean matchByNumber = false;
        if (matchByName) {
            resultContacts.add(new ContactItem(contact, new Match(query, 1)));
        } else {
            matchByNumber = matches(contact.getNumber(), query);
            if (matchByNumber) {
                resultContacts.add(new ContactItem(contact, new Match(query, 2)));
            }
        }

        String prefix = findPrefix(contact.getName(), result.words);
        if (prefix != null) {
            if (!matchByName && !matchByNumber) {
                resultContacts.add(new ContactItem(contact, new Match(prefix, 1)));
            }

            words.add(prefix);
        }
    }
}
