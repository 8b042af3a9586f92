/*
 * Shows the contacts list and turns row actions into calls, contact screens and a context menu.
 * onCreateView injects dependencies, binds views and builds the adapter with sticky headers, then
 * the presenter pushes data in through the CallListView callbacks, which hand it straight to the
 * adapter. onResume reapplies display settings, scrolling toggles the presenter's enabled state,
 * and onDestroyView detaches the scroll listener and view bindings.
 */
package id.caller.viewcaller.main.contacts.presentation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.component.AppComponent;
import app.ui.presenter.BlockedListPresenter;
import app.calls.list.view.CallListView;
import app.calls.model.ContactItem;
import app.contacts.ContactOpener;
import app.analytics.CompositeAnalytics;
import app.preferences.AppConfigPrefs;
import app.call.helpers.CallIntent;
import app.call.helpers.IntentUtils;
import app.call.helpers.DialerPresenter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;

import id.caller.viewcaller.base.activities.ContactInfoActivity;

import java.util.List;

import javax.inject.Inject;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

/**
 * Fragment that displays favorite and all contacts lists
 * <p />
 * Use the {@link ContactsFragment#newInstance} factory method to create an instance of this fragment.
 */
public class ContactsFragment extends com.arellomobile.mvp.MvpAppCompatFragment implements ContactsAdapter.ContactClickListener, CallListView {
    @Inject
    AppConfigPrefs contactSettings;
    @Inject
    CompositeAnalytics analytics;
    @Inject
    DialerPresenter menuHelper;
    @InjectPresenter
    BlockedListPresenter presenter;

    private Unbinder unbinder;
    private ContactsAdapter adapter;

    @BindView(R.id.contacts_list)
    RecyclerView list;

    public ContactsFragment() { // use newInstance() factory method
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment ContactsFragment.
     */
    public static ContactsFragment newInstance() {
        // The args bundle is empty; the fragment reads no arguments.
        ContactsFragment fragment = new ContactsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A null intent is skipped; starting it is left to IntentUtils.startActivitySafely.
     */
    private void startIntentSafely(Intent intent) {
        if (intent != null) {
            IntentUtils.startActivitySafely(getContext(), intent);
        }
    }

    @ProvidePresenter
    public BlockedListPresenter providePresenter() {
        // The presenter instance comes from the application component's mainComponent().
        return AndroidApplication.getAppComponent().mainComponent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fmt_contacts, container, false);
        // Injection has to come before the adapter is built, because the adapter's constructor
        // reads sort and display settings from contactSettings.
        AppComponent.getInstance().inject(this);
        unbinder = ButterKnife.bind(this, view);
        adapter = new ContactsAdapter(this, contactSettings);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        final StickyRecyclerHeadersDecoration decoration = new StickyRecyclerHeadersDecoration(adapter);
        // notifyDataSetChanged reaches onChanged, which clears the decoration's cached headers so
        // titles match the rebuilt list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.invalidateHeaders();
            }
        });
        list.setAdapter(adapter);
        list.addItemDecoration(decoration);
        list.addOnScrollListener(scrollListener);
        return view;
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Scrolling down disables the presenter; scrolling up or any call with dy of 0 enables
            // it again.
            if (dy > 0) {
                presenter.setEnabled(false);
            } else {
                presenter.setEnabled(true);
            }
        }
    };

    /**
     * Contact touched action handler
     * @param item Contact info
     */
    @Override
    public void onContactInfo(ContactItem item) {
        Intent intent = new Intent(getActivity(), ContactInfoActivity.class);
        // Passes the row id and the subtitle to the contact screen as extras.
        intent.putExtra("contact_info", item.rowId);
        intent.putExtra("contact_info_alt", item.subtitle);
        startActivity(intent);
    }

    @Override
    public void updateFavoritesAndAllList(List<ContactItem> allContacts) {
        // Relies on onCreateView having created the adapter before the presenter delivers
        // contacts.
        adapter.setContacts(allContacts);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind() nulls list, so the listener must be removed from it first.
        list.removeOnScrollListener(scrollListener);
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies sort or name-format changes made while the fragment was away; refresh() only
        // redraws when a setting changed.
        adapter.refresh();
    }

    /**
     * Contact call action handler
     * @param item Contact info
     */
    @Override
    public void onContactCall(ContactItem item) {
        // The subtitle is dialed as a number when present; otherwise photoUri goes to
        // ContactOpener, and as a last resort the number is looked up by row id. The call source
        // is tracked in every case, even when no number is found.
        if (item.subtitle != null) {
            startIntentSafely(CallIntent.forNumber(item.subtitle).toIntent(getContext()));
        } else if (item.photoUri != null) {
            ContactOpener.open(getActivity(), item.photoUri, false);
        } else {
            String number = IntentUtils.getContactPhoneNumber(getContext(), item.rowId);
            if (number != null) {
                startIntentSafely(CallIntent.forNumber(number).toIntent(getContext()));
            }
        }
        analytics.trackCalledFrom("contacts");
    }

    @Override
    public void onContactLongClick(ContactItem item, View view) {
        // The long-pressed name view anchors the menu, which gets the row id, name and subtitle.
        menuHelper.showMenu(getContext(), R.menu.row_menu_simple, view, item.rowId, item.name, item.subtitle);
    }

    @Override
    public void updateFrequentlyList(List<ContactItem> recentContacts) {
        adapter.setRecentContacts(recentContacts);
    }
}
