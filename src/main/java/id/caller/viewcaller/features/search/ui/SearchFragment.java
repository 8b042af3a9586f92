/*
 * Shows a search screen whose list holds people or recordings, chosen by the "type" argument. Its
 * text box and an optional dialpad fragment share R.id.root, where the dialpad sits under the tag
 * "dialpad_fragment". While the screen is resumed, typed text is trimmed, debounced and passed to
 * presenter.search. The presenter sends back query text, box visibility, results and limit alerts
 * through the SearchView methods. Showing the dialpad calls presenter.setEnabled(false) and hiding
 * it calls setEnabled(true); dragging the list, focusing the box or tapping the app bar hides it.
 * Taps in the list reach the adapter listener methods and become call, SMS, contact or recording
 * actions.
 */
package id.caller.viewcaller.features.search.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.CompositeAnalytics;
import app.call.helpers.CallIntent;
import app.call.helpers.IntentFactory;
import app.call.helpers.IntentUtils;
import app.call.helpers.KeyboardUtils;
import app.calls.model.ContactItem;
import app.component.AppComponent;
import app.contacts.ContactOpener;
import app.data.model2.MediaEntry;
import app.navigation.BackPressListener;
import id.caller.viewcaller.features.search.model.ActionType;
import id.caller.viewcaller.features.search.model.IdentifiedNumber;
import id.caller.viewcaller.features.search.model.SearchResults;
import id.caller.viewcaller.features.search.presenter.SearchPresenter;
import app.search.view2.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import id.caller.viewcaller.base.activities.ContactInfoActivity;
import id.caller.viewcaller.features.dialpad.ui.DialpadFragment;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

import timber.log.Timber;

public class SearchFragment extends MvpAppCompatFragment implements SearchView, BackPressListener, SearchPeopleAdapter.PersonActionListener, SearchRecordingAdapter.RecordingActionListener {

    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.list)
    RecyclerView searchList;
    @BindView(R.id.search_text)
    AppCompatEditText searchText;

    @InjectPresenter
    SearchPresenter presenter;

    @Inject
    CompositeAnalytics navigator;

    private Unbinder unbinder;
    /**
     * Typed as HighlightingAdapter so the state updates need not know which list is shown;
     * onCreateView casts it back to the concrete class for setAdapter.
     */
    private HighlightingAdapter adapter;
    /**
     * Once true it stays true, so the limit alert appears at most once for each fragment instance.
     */
    private boolean limitDialogShown = false;
    /**
     * Holds only the text-change subscription. onPause clears it and onResume adds a new one, so
     * the search stream runs only while the screen is resumed.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Any value other than 0 selects the recordings list; missing arguments count as 0, the people
     * list.
     */
    private int getContentType() {
        Bundle b = getArguments();
        return (b != null) ? b.getInt("type", 0) : 0;
    }

    private void startIntentSafely(Intent intent) {
        // A null intent is skipped without any message.
        if (intent != null) {
            IntentUtils.startActivitySafely(getContext(), intent);
        }
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            Timber.i("onScrollStateChanged/ %s", newState);
            // Only the start of a drag reacts; settling and idle states are ignored. Hiding the
            // dialpad and the keyboard gives the list the screen while the user scrolls.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                setDialpadVisible(false);
                if (searchText.hasFocus() && getActivity() != null) {
                    KeyboardUtils.hideKeyboard(getActivity());
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    private void setDialpadVisible(boolean visible) {
        FragmentManager fm = getFragmentManager();
        // The manager is null while the fragment is not attached, and then nothing is changed.
        if (fm == null) {
            return;
        }
        Fragment dialpad = fm.findFragmentByTag("dialpad_fragment");
        if (dialpad != null) {
            FragmentTransaction ft = fm.beginTransaction();
            // Acts only when the visibility actually changes, so each setEnabled call matches a
            // real show or hide. Hiding goes through the dialpad's own onBackPressed rather than
            // ft.hide. The transaction is committed either way, even when it is empty.
            if (visible && !dialpad.isVisible()) {
                presenter.setEnabled(false);
                ft.show(dialpad);
            } else if (!visible && dialpad.isVisible()) {
                ((DialpadFragment) dialpad).onBackPressed();
                presenter.setEnabled(true);
            }
            ft.commitAllowingStateLoss();
        }
    }

    @ProvidePresenter
    public SearchPresenter providePresenter() {
        // Defaults apply only to keys that are absent: empty number, type 0, dialpad true.
        // newInstance always writes all three keys.
        String number = "";
        int type = 0;
        boolean dialpad = true;
        Bundle b = getArguments();
        if (b != null) {
            if (b.containsKey("number")) {
                number = b.getString("number");
            }
            if (b.containsKey("type")) {
                type = b.getInt("type");
            }
            if (b.containsKey("dialpad")) {
                dialpad = b.getBoolean("dialpad");
            }
        }
        return AndroidApplication.searchComponent(number, type, dialpad).presenter();
    }

    @Override
    public void onPlayClick(MediaEntry media) {
        presenter.playRecord(media);
    }

    @Override
    public void onFrameClick(MediaEntry media) {
        presenter.onRecordSelected(media);
    }

    @Override
    public void focusSearch() {
        // Show keyboard
        KeyboardUtils.showKeyboard(getActivity(), searchText);
    }

    // region Fragment lifecycle

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, root, searchList and searchText are null, so any presenter callback that
        // arrives later must not touch them.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // clear() disposes the subscription but leaves the container reusable for the next
        // onResume, which dispose() would not.
        disposables.clear();

        // Hide keyboard
        FragmentActivity activity = getActivity();
        if (activity != null) {
            KeyboardUtils.hideKeyboard(activity);
        }
    }

    @Override
    public void onResume() {
        // RxBinding emits the box's current text when the subscription starts, so resuming
        // searches the existing text again. debounce emits on a background scheduler, which is why
        // observeOn returns to the main thread before presenter.search. For example, typing " ab "
        // quickly yields one search for "ab", sent 300 ms after the last keystroke.
        super.onResume();

        // Rx search query
        Disposable searchSubscription =
                RxTextView.textChangeEvents(searchText)
                        .map(TextViewTextChangeEvent::view)
                        .map(TextView::getText)
                        .map(CharSequence::toString)
                        .map(String::trim)
                        .debounce(300L, TimeUnit.MILLISECONDS)
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((Consumer<String>) presenter::search, (Consumer<Throwable>) Timber::e);
        disposables.add(searchSubscription);
    }

    // endregion

    // region Click handlers

    @OnClick(R.id.appbar)
    public void onAppBarClicked() {
        // The dialpad is hidden before the keyboard is requested, so the two do not compete for
        // the screen.
        setDialpadVisible(false);
        focusSearch();
    }

    @OnClick(R.id.btn_back)
    @Override
    public void onBackPressed() {
        // Both the back button in the layout and the host's back handling arrive here.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        // addDialpad puts the dialpad in R.id.root, so while it is visible it receives the back
        // press instead of the presenter.
        Fragment content = fm.findFragmentById(R.id.root);
        // If the fragment in R.id.root passes isVisible() and listens for back, it handles the
        // press; otherwise the presenter opens main.
        if (content != null && content.isVisible() && content instanceof BackPressListener) {
            ((BackPressListener) content).onBackPressed();
        } else
            presenter.openMain();
    }

    // endregion

    // region Navigation events

    @Override
    public void toggleDialpad() {
        // The first call creates and shows the dialpad; later calls flip it between shown and
        // hidden. For example, create, then hide, then show gives setEnabled(false), true, false.
        FragmentManager fm = getFragmentManager();
        if (fm == null) {
            return;
        }
        Fragment dialpad = fm.findFragmentByTag("dialpad_fragment");
        FragmentTransaction ft = fm.beginTransaction();
        if (dialpad == null) {
            // A dialpad that has just been added will be visible, so search is disabled now, as
            // switchDialpad does when it shows one.
            presenter.setEnabled(false);
            addDialpad(ft);
        } else {
            switchDialpad(ft, dialpad);
        }
        ft.commitAllowingStateLoss();
    }

    private void switchDialpad(FragmentTransaction ft, Fragment df) {
        // Unlike setDialpadVisible, hiding here uses ft.hide directly and does not call the
        // dialpad's onBackPressed.
        if (df.isVisible()) {
            presenter.setEnabled(true);
            ft.hide(df);
        } else {
            presenter.setEnabled(false);
            ft.show(df);
        }
    }

    /**
     * Only number and type are passed on; the "dialpad" argument is read only by providePresenter.
     */
    private void addDialpad(FragmentTransaction ft) {
        String number = "";
        int type = 0;
        Bundle b = getArguments();
        if (b != null) {
            if (b.containsKey("number")) {
                number = b.getString("number");
            }
            if (b.containsKey("type")) {
                type = b.getInt("type");
            }
        }

        ft.add(R.id.root, DialpadFragment.newInstance(number, type), "dialpad_fragment");
        // Being on the back stack, the addition can be popped by back navigation, which removes
        // the dialpad again.
        ft.addToBackStack("dialpad");
    }

    // endregion

    // region Data to UI

    @Override
    public void updateQuery(String query) {
        // Without this check, setText would raise a text change that the Rx stream feeds back into
        // presenter.search, starting a loop. For example, if the box already holds "123" and the
        // query is "123", nothing happens. On a change, the cursor is moved to the end of the new
        // text.
        if (!searchText.getText().toString().equals(query)) {
            searchText.setText(query);
            searchText.setSelection(query.length());
        }
    }

    @Override
    public void toggleSearch(Boolean enabled) {
        // INVISIBLE rather than GONE, so the box keeps its layout space while hidden.
        searchText.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void updateIdentifiedNumber(IdentifiedNumber state) {
        // adapter is assigned only in onCreateView(), so these updates must not arrive before the
        // view exists.
        adapter.onSearchStateChanged(state);
    }

    @Override
    public void updateList(SearchResults results) {
        // Same precondition as updateIdentifiedNumber: adapter exists only after onCreateView.
        adapter.bindState(results);
    }

    @Override
    public void showIdentifyAlertDialog() {
        Context context = getContext();
        // Without a context, nothing is shown and the flag stays false, so a later call can still
        // show the alert.
        if (context != null && !limitDialogShown) {
            limitDialogShown = true;
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setTitle(R.string.limit_exceeded)
                    .setMessage(R.string.limit_reached_try_tomorrow)
                    .setNegativeButton(android.R.string.ok, null)
                    .setCancelable(true)
                    .show();
        }
    }

    // endregion

    // region Actions

    @Override
    public void onCallClick(ContactItem c) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Tries three sources in order: a subtitle is dialled as a number; otherwise a photoUri
        // opens the contact instead of calling; otherwise a number is looked up by rowId. If that
        // lookup finds nothing, no activity starts.
        if (c.subtitle != null) {
            String num = c.subtitle;
            startIntentSafely(CallIntent.forNumber(num).toIntent(getContext()));
        } else if (c.photoUri != null) {
            ContactOpener.open(context, c.photoUri, false);
        } else {
            String num = IntentUtils.getContactPhoneNumber(context, c.rowId);
            if (num != null) {
                startIntentSafely(CallIntent.forNumber(num).toIntent(context));
            }
        }

        // Recorded in every branch once a context exists, including when no call was started.
        navigator.trackCalledFrom("contacts");
    }

    @Override
    public void onInfoClick(ContactItem c) {
        // Row id, name and subtitle are passed under the extra keys that ContactInfoActivity
        // reads.
        Intent contactInfo = new Intent(getActivity(), ContactInfoActivity.class);
        contactInfo.putExtra("contact_info", c.rowId);
        contactInfo.putExtra("contact_info_name", c.name);
        contactInfo.putExtra("contact_info_alt", c.subtitle);
        startActivity(contactInfo);
    }

    @Override
    public void onPhotoClick(MediaEntry media) {
        presenter.openContact(media, getActivity());
    }

    @Override
    public boolean onRecordingLongClick(MediaEntry media) {
        presenter.onRecordClick(media);
        // Returning true marks the long click as consumed, so Android does not also deliver a
        // normal click.
        return true;
    }

    @Override
    public void onShareClick(MediaEntry media) {
        presenter.shareRecord(media);
    }

    @Override
    public void onActionClick(String number, ActionType action) {
        // Only CALL is recorded in analytics, and only UPDATE_CONTACT uses the start method that
        // takes an error message resource.
        switch (action) {
            case CALL:
                FragmentActivity activity = getActivity();
                IntentFactory.IntentBuilder intentBuilder = new IntentFactory.IntentBuilder(number);
                intentBuilder.setFlag(false);
                IntentUtils.startActivitySafely(activity, intentBuilder.build());

                navigator.trackCalledFrom("search");
                break;
            case SEND_SMS:
                IntentUtils.startActivitySafely(getActivity(), IntentFactory.createSmsIntent(number));
                break;
            case UPDATE_CONTACT:
                IntentUtils.startActivityWithErrorToast(getActivity(), IntentFactory.updateContactIntent(number), R.string.activity_not_available);
                break;
            default:
                break;
        }
    }

    // endregion

    // region Fragment Lifecycle

    @Override
    public View onCreateView(@NonNull LayoutInflater inf, ViewGroup parent, Bundle savedInstanceState) {
        View root = inf.inflate(R.layout.fmt_search, parent, false);
        // Injection fills navigator, which the call handlers below use.
        AppComponent.getInstance().inject(this);
        unbinder = ButterKnife.bind(this, root);

        if (getContentType() == 0) {
            adapter = new SearchPeopleAdapter(this);
            searchList.setAdapter(((SearchPeopleAdapter) adapter));
        } else {
            adapter = new SearchRecordingAdapter(this);
            searchList.setAdapter(((SearchRecordingAdapter) adapter));
        }

        // The layout manager is set after the adapter, which RecyclerView allows as long as both
        // are set before layout.
        searchList.setLayoutManager(new LinearLayoutManager(getContext()));
        searchList.addOnScrollListener(scrollListener);

        // Focusing the text box hides the dialpad, so the keyboard and the dialpad are not shown
        // together.
        searchText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                setDialpadVisible(false);
            }
        });

        return root;
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        Animation anim = null;
        // A nextAnim of 0 means no animation resource, so null is returned and no layer change
        // happens.
        if (nextAnim != 0) {
            anim = super.onCreateAnimation(transit, enter, nextAnim);
        }
        if (anim != null) {
            View view = getView();
            // The view runs on a hardware layer while the animation plays, and its previous layer
            // type is restored when the animation ends. getView() is assumed non-null while an
            // animation is being created.
            int type = view.getLayerType();
            view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    view.setLayerType(type, null);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        return anim;
    }

    // endregion

    public static SearchFragment newInstance(String number, int type, boolean dialpadVisible) {
        SearchFragment fragment = new SearchFragment();
        Bundle data = new Bundle();
        // A null number is stored as "", so the presenter and the dialpad always receive a string.
        data.putString("number", number == null ? "" : number);
        data.putInt("type", type);
        data.putBoolean("dialpad", dialpadVisible);
        fragment.setArguments(data);
        return fragment;
    }
}
