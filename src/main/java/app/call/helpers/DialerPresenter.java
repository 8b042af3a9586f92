package app.call.helpers;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.eltaria.recorder.android9.R;

import app.call.service.PhoneNumberChecker;
import app.call.service.WindowController;
import app.calllog2.ListIdProvider;
import app.calls.model.GroupInfo;
import app.navigation.Router;
import id.caller.viewcaller.features.id.CallerIdRepository;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * The long-press menu of the contact, favourite and recent rows: opens the contact info, blocks
 * or unblocks the number, reports it as spam and deletes the row's calls. Items missing from the
 * given menu resource are simply not offered.
 */
@Singleton
public class DialerPresenter {

  private final Router router;
  private final CallerIdRepository callerIdRepository;
  private final WindowController windowController;
  private final PhoneNumberChecker phoneNumberChecker;
  private final ListIdProvider listIdProvider;

  @Inject
  public DialerPresenter(Router router, CallerIdRepository callerIdRepository,
      WindowController windowController, PhoneNumberChecker phoneNumberChecker,
      ListIdProvider listIdProvider) {
    this.router = router;
    this.callerIdRepository = callerIdRepository;
    this.windowController = windowController;
    this.phoneNumberChecker = phoneNumberChecker;
    this.listIdProvider = listIdProvider;
  }

  /**
   * The menu of a contact row, which has no calls of its own.
   */
  public void showMenu(Context context, int menuRes, View anchor, long contactId, String name,
      String number) {
    show(context, menuRes, anchor, contactId, Collections.emptyList(), name, number, false, false,
        null);
  }

  /**
   * The menu of a call group. callIds are the call-log row ids of the group; onCallsDeleted runs on
   * the main thread once they are deleted.
   */
  public void show(Context context, int menuRes, View anchor, long contactId, List<Long> callIds,
      String name, String number, boolean spam, boolean blocked, Runnable onCallsDeleted) {
    PopupMenu popup = new PopupMenu(context, anchor);
    popup.getMenuInflater().inflate(menuRes, popup.getMenu());
    MenuItem blockItem = popup.getMenu().findItem(R.id.block);
    if (blockItem != null) {
      blockItem.setTitle(blocked ? R.string.unblock : R.string.block);
    }
    MenuItem reportItem = popup.getMenu().findItem(R.id.report);
    if (reportItem != null) {
      reportItem.setVisible(!spam);
    }
    MenuItem deleteItem = popup.getMenu().findItem(R.id.action_delete_calls);
    if (deleteItem != null) {
      deleteItem.setVisible(!callIds.isEmpty());
    }
    popup.setOnMenuItemClickListener(item -> {
      int id = item.getItemId();
      if (id == R.id.info) {
        router.goToNamed("info", null, new GroupInfo(contactId, name, number));
      } else if (id == R.id.block) {
        if (blocked) {
          phoneNumberChecker.observeBlockCheck(number)
              .subscribeOn(Schedulers.io())
              .subscribe(() -> Timber.i("unblocked %s", number), Timber::e);
        } else {
          windowController.add("block", number);
        }
      } else if (id == R.id.report) {
        callerIdRepository.reportSpamByNumber(number)
            .subscribeOn(Schedulers.io())
            .subscribe(result -> Timber.i("spam report %s: %s", number, result), Timber::e);
      } else if (id == R.id.action_delete_calls) {
        listIdProvider.findByIds(callIds)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(() -> {
              if (onCallsDeleted != null) {
                onCallsDeleted.run();
              }
            }, Timber::e);
      } else {
        return false;
      }
      return true;
    });
    popup.show();
  }
}
