/*
 * Joins the paged call groups from PagedListView with the blocked numbers from BlockedContactDao
 * and the caller-ID rows from CallerIdDao. Whenever any of the three emits, applyFilters sets each
 * CallsGroup's checked flag when its number is blocked, and its expanded flag when the number is
 * flagged as spam. The marked page is pushed into a BehaviorRelay that getResult exposes. Work
 * starts as soon as the constructor runs. loadNextPage and retry just forward to the pager.
 */
package app.main.interactor;

import io.reactivex.schedulers.Schedulers;

import com.jakewharton.rxrelay2.BehaviorRelay;

import app.data.model.BlockedNumber;
import app.calls.model.CallsGroup;
import app.main.data.RecentListData;
import app.paging.PagedListView;
import app.call.helpers.PhoneNumberFormatter;

import io.reactivex.Observable;

import id.caller.viewcaller.data.database.BlockedContactDao;
import id.caller.viewcaller.data.database.CallerIdDao;
import id.caller.viewcaller.features.id.CallerIdEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterInteractor {

  private final PagedListView pagedListView;
  private final BlockedContactDao blockedContactDao;
  private final CallerIdDao callerIdDao;
  private final PhoneNumberFormatter phoneNumberFormatter;
  /**
   * A BehaviorRelay replays its latest page to each new subscriber, so a presenter that subscribes
   * late still gets the current list.
   */
  private final BehaviorRelay<RecentListData> result;

  public FilterInteractor(PagedListView pagedListView,
                          BlockedContactDao blockedContactDao, CallerIdDao callerIdDao,
                          PhoneNumberFormatter phoneNumberFormatter) {
    this.pagedListView = pagedListView;
    this.blockedContactDao = blockedContactDao;
    this.callerIdDao = callerIdDao;
    this.phoneNumberFormatter = phoneNumberFormatter;
    result = BehaviorRelay.create();

    // Combines each page with the blocked and spam numbers and marks the call groups.
    Observable.combineLatest(observeRecentList(), observeSelectionMap(), observeFavoriteMap(), (recentList, selectionMap, favoriteMap) -> {
      applyFilters(recentList, selectionMap, favoriteMap);
      return  recentList;
    })
        .subscribeOn(Schedulers.computation())
        .subscribe(result);
  }

  /**
   * The value is always true; only whether a key is present matters. Duplicate blocked numbers
   * collapse into a single key.
   */
  private Map<String, Boolean> toSelectionMap(List<BlockedNumber> blockedContacts) {
    Map<String, Boolean> selectionMap = new HashMap<>();
    for (BlockedNumber blockedContact : blockedContacts) {
      selectionMap.put(blockedContact.getNumber(), true);
    }
    return selectionMap;
  }

  private Map<String, Boolean> toFavoriteMap(List<CallerIdEntity> callerIds) {
    Map<String, Boolean> favoriteMap = new HashMap<>();
    for (CallerIdEntity callerId : callerIds) {
      // Only spam rows are added. A number whose caller-ID row is not spam is left out, so its
      // expanded flag ends up false.
      if (callerId.getSpam()) {
        favoriteMap.put(callerId.getNumber(), true);
      }
    }
    return favoriteMap;
  }

  private Observable<Map<String, Boolean>> observeSelectionMap() {
    return blockedContactDao.observeBlockedContacts()
        .subscribeOn(Schedulers.io())
        .map(blockedNumbers -> toSelectionMap(blockedNumbers));
  }

  private Observable<Map<String, Boolean>> observeFavoriteMap() {
    return callerIdDao.observeCallerIds()
        .subscribeOn(Schedulers.io())
        .map(callerIds -> toFavoriteMap(callerIds));
  }

  private Observable<RecentListData> observeRecentList() {
    return pagedListView.observeState()
        .map(page -> {
          // On error the page items are dropped. The result is an empty list with firstPage false
          // and endReached true.
          if (page.isFailed()) {
            return new RecentListData(new ArrayList<>(), false, true);
          }

          // The first page restarts the list's paging; an empty page ends it.
          return new RecentListData(
              new ArrayList<>(page.getItems()),
              page.isFirstPage(),
              page.isEndReached()
          );
        });
  }

  public Observable<RecentListData> getResult() {
    return result;
  }

  private void applyFilters(RecentListData recentList,  Map<String, Boolean> selectionMap, Map<String, Boolean> favoriteMap) {
    for (CallsGroup item : recentList.getItems()) {
      // The two lookups normalise the number differently. Blocked numbers are matched on the
      // national format, spam numbers on the number without its country code. Keys stored in
      // another form never match.
      String phoneNumber = phoneNumberFormatter.formatNational(item.number);
      String strippedCountryCode = phoneNumberFormatter.stripCountryCode(item.number);
      item.checked = contains(phoneNumber, selectionMap);
      item.expanded = contains(strippedCountryCode, favoriteMap);
    }
  }

  public void loadNextPage() {
    pagedListView.loadNextPage();
  }

  private boolean contains(String phoneNumber, Map<String, Boolean> numbers) {
    return numbers.containsKey(phoneNumber);
  }

  public void retry() {
    pagedListView.retry();
  }
}
