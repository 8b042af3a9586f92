/*
 * Shows the recent-calls screen and routes its row actions. onCreateView binds the views, injects
 * analytics and the contact menu, and attaches a RecentAdapter with this fragment as both row
 * listener and Refreshable. The presenter comes from the application and pushes data in through
 * updateRecentList. Taps become a dial intent, the contact info screen, the player or a record
 * picker dialog, and the context menu can remove a row. onDestroyView detaches the list before the
 * view bindings are cleared.
 */
package id.caller.viewcaller.main.recent.presentation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

import app.analytics.CompositeAnalytics;
import app.call.helpers.CallIntent;
import app.call.helpers.DialerPresenter;
import app.call.helpers.IntentUtils;
import app.calls.model.CallsGroup;
import app.component.AppComponent;
import app.main.presenter.MainPresenter;
import app.main.recent.RecentListView;
import app.paging.Refreshable;

import id.caller.viewcaller.base.activities.ContactInfoActivity;
import id.caller.viewcaller.data.database.Recording;
import id.caller.viewcaller.features.player.RecordDialogFragment;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class RecentFragment extends MvpAppCompatFragment implements RecentAdapter.RowActionListener, RecentListView, Refreshable, RecordDialogFragment.OnRecordPickedListener {

    @BindView(R.id.recycler_view)
    RecyclerView list;

    @BindView(R.id.loading)
    ProgressBar loading;

    @Inject
    CompositeAnalytics analytics;

    private Unbinder unbinder;

    @Inject
    DialerPresenter contactMenu;

    @InjectPresenter
    MainPresenter presenter;

    private RecentAdapter adapter;

    /**
     * Stores the marker and the call-log flag in the arguments bundle under the keys filter and
     * call_log_activity.
     */
    public static RecentFragment newInstance(int marker, boolean callLog) {
        RecentFragment fragment = new RecentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("filter", marker);
        bundle.putBoolean("call_log_activity", callLog);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Gives the presenter library the instance held by the application instead of building a new
     * one.
     */
    @ProvidePresenter
    public MainPresenter providePresenter() {
        return AndroidApplication.getInstance().getCallsPresenter();
    }

    @Override
    public void callContact(CallsGroup contact) {
        // startIntent drops a null intent, but the call is tracked as coming from recents either
        // way.
        startIntent(CallIntent.forNumber(contact.number).toIntent(getContext()));
        analytics.trackCalledFrom("recents");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Order matters here: list is still bound at this point. setAdapter(null) fires the
        // adapter's onDetachedFromRecyclerView before unbind nulls list and loading.
        list.removeOnScrollListener(scrollListener);
        // Detaching the adapter stops its page poll.
        list.setAdapter(null);
        unbinder.unbind();
    }

    @Override
    public void refresh() {
        // The adapter calls this once every group is shown with the footer on; it only forwards to
        // presenter.onStop().
        presenter.onStop();
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        // 0 dy = No scroll
        // <0 dy = Scrolling UP
        //>0 dy = Scrolling DOWN
        @Override
        public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Downward scrolls (dy > 0) pass false; upward scrolls and dy == 0 pass true.
            if(dy > 0){
                presenter.setFavorite(false);
            } else {
                presenter.setFavorite(true);
            }
        }
    };

    private void startIntent(Intent intent) {
        if (intent == null) return;
        IntentUtils.startActivitySafely(getContext(), intent);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_recents, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The progress bar stays visible until the first updateRecentList call hides it.
        loading.setVisibility(View.VISIBLE);

        // Fills analytics and contactMenu, which row actions use later.
        AppComponent.getInstance().inject(this);

        list.setHasFixedSize(true);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        list.setLayoutManager(manager);

        adapter = new RecentAdapter(this, this);
        list.setAdapter(adapter);
        list.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
        list.addOnScrollListener(scrollListener);
        return view;
    }

    @Override
    public void updateRecentList(List<CallsGroup> contacts, boolean resetPage, boolean disableFooter) {
        // An empty result hides the list with INVISIBLE, but the adapter still receives it so
        // stale rows are replaced.
        boolean found = contacts.size() > 0;
        loading.setVisibility(View.GONE);
        list.setVisibility(found ? View.VISIBLE : View.INVISIBLE);
        adapter.setItems(contacts, resetPage, disableFooter);

    }


    @Override
    public void openContactInfo(CallsGroup contact) {
        Intent openIntent = new Intent(getActivity(), ContactInfoActivity.class);
        openIntent.putExtra("contact_info", contact.groupId);
        openIntent.putExtra("contact_info_name", contact.name);
        openIntent.putExtra("contact_info_alt", contact.number);
        startActivity(openIntent);
    }


    @Override
    public void playRecording(String name, CallsGroup contact) {
        // With several recordings, the dialog lets the user pick one and reports back through
        // onRecordPicked. Otherwise the single recording, reached via the first millisDates entry,
        // opens directly.
        if(contact.contacts.size() > 1) {
            RecordDialogFragment dialog = RecordDialogFragment.newInstance();
            dialog.show(name, contact, this, "dialog", this);
        } else {
            presenter.openPlayer(name, contact.contacts.get(contact.millisDates.get(0)), getActivity());
        }
    }

    @Override
    public void onRecordPicked(String name, Recording recording) {
        presenter.openPlayer(name, recording, getActivity());
    }

    @Override
    public void showContextMenu(CallsGroup contact, View itemView) {
        // The final argument lets the menu remove this group's row from the adapter.
        contactMenu.show(getContext(), R.menu.row_menu_spam_block, itemView, contact.groupId, contact.timestamps, contact.name, contact.number, contact.expanded, contact.checked, () -> adapter.removeItem(contact));
    }
}
