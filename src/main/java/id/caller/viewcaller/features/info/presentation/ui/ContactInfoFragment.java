/*
 * Shows one contact's profile: a collapsing header with name and photo, the contact's numbers, its
 * recorded calls and a block of extra details that can be expanded. newInstance stores the contact
 * id, key number and label as arguments, and providePresenter reads them back to build the
 * presenter. onCreateView binds the views, registers the app bar listener and attaches empty
 * adapters. The presenter then pushes data through updateProfileInfo and updateCallsInfo, while
 * clicks either go to the presenter or start intents directly. The contactVisibility field is set
 * by updateContactButtons and read by onOffsetChanged and onMenuClicked, so those follow whichever
 * profile was delivered last.
 */
package id.caller.viewcaller.features.info.presentation.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;
import butterknife.ViewCollections;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.info.presenter.InfoPresenter;
import app.calls.profile.ProfileView;
import app.calls.model.CallRecord;
import app.calls.model.PhoneEntry;
import app.calls.model.ProfileInfo;
import app.navigation.BackPressListener;
import app.call.helpers.CallIntent;
import app.call.helpers.ContactPhotoLoader;
import app.call.helpers.DateTimeUtils;
import app.call.helpers.IntentFactory;
import app.call.helpers.IntentUtils;

import id.caller.viewcaller.data.database.Recording;
import id.caller.viewcaller.features.player.AudioItem;
import id.caller.viewcaller.features.player.PlayerActivity;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ContactInfoFragment extends MvpAppCompatFragment implements ProfileView,
        NumbersAdapter.NumberActionListener, CallsAdapter.OnCallClickListener, AppBarLayout.OnOffsetChangedListener,
        BackPressListener, PopupMenu.OnMenuItemClickListener {

    @InjectPresenter
    InfoPresenter presenter;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields.
     */
    private Unbinder unbinder;
    /**
     * All three adapters start with empty lists in setupRecyclerViews and are filled later by
     * updateProfileInfo and updateCallsInfo.
     */
    private NumbersAdapter numbersAdapter;
    private CallsAdapter callsAdapter;
    private AppsAdapter appsAdapter;

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.loading)
    View loading;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.contact_photo)
    ImageView photoMini;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.photo)
    ImageView photo;
    /**
     * Gets the same resolved display name as the title in updateProfileInfo.
     */
    @BindView(R.id.phantom_text)
    TextView phantom;

    /**
     * Shown only when the profile's rowId is 0, together with its divider; see
     * updateContactButtons.
     */
    @BindView(R.id.frame_contact_buttons)
    ViewGroup contactButtons;
    @BindView(R.id.btn_favorite)
    ImageView btnFavorite;
    @BindView(R.id.btn_menu)
    ImageView btnMenu;
    @BindView(R.id.divider_contact_buttons)
    View dividerContactButtons;

    // ** Numbers
    @BindView(R.id.list_numbers)
    RecyclerView listNumbers;

    // ** Calls
    @BindView(R.id.info_divider)
    View infoDivider;
    @BindView(R.id.list_calls)
    RecyclerView listCalls;

    // ** Email
    @BindView(R.id.info_email) TextView email;
    /**
     * Groups the heading and the value so showIfPresent shows or hides both together; the other
     * grouped lists below work the same way.
     */
    @BindViews({R.id.title_email, R.id.info_email}) List<View> emailInfo;

    // ** Group
    @BindView(R.id.info_groups) TextView groups;
    @BindViews({R.id.title_groups, R.id.info_groups}) List<View> groupInfo;

    // ** Address
    @BindView(R.id.info_address) TextView address;
    @BindViews({R.id.title_address, R.id.info_address}) List<View> addressInfo;

    // ** Apps
    @BindViews({R.id.title_apps, R.id.list_apps}) List<View> appsInfo;
    @BindView(R.id.list_apps)
    RecyclerView listApps;

    // ** Website
    @BindView(R.id.info_website) TextView website;
    @BindViews({R.id.title_website, R.id.info_website}) List<View> websiteInfo;

    // ** Others
    @BindView(R.id.btn_edit) TextView btnEdit;
    @BindView(R.id.info_frame) ViewGroup infoRoot;
    @BindView(R.id.list_extended_info) LinearLayout expandedInfo;
    @BindView(R.id.btn_view_more_image) ImageView btnExpandIcon;
    @BindView(R.id.scroll_frame) ViewGroup scrollRoot;

    /**
     * Shown only when at least one of address, website, apps or groups is present, as worked out
     * at the end of updateProfileInfo.
     */
    @BindViews({R.id.btn_view_more, R.id.btn_view_more_image, R.id.btn_view_more_text})
    List<View> btnMore;

    @BindDrawable(R.drawable.ic_star_white) Drawable starred;
    @BindDrawable(R.drawable.new_unstarred) Drawable unstarred;
    @BindDrawable(R.drawable.avatar_old) Drawable placeholder;
    @BindDrawable(R.drawable.new_more_info) Drawable moreInfo;
    @BindDrawable(R.drawable.new_less_info) Drawable lessInfo;

    // Visibility of the controls that only apply to a saved contact
    private int contactVisibility = View.VISIBLE;

    /**
     * Must run after ButterKnife.bind because it uses the bound RecyclerViews. Nested scrolling is
     * turned off on each list so the lists scroll with the surrounding scroll container instead of
     * on their own.
     */
    private void setupRecyclerViews() {
        numbersAdapter = new NumbersAdapter(getContext(), new ArrayList<PhoneEntry>(), this);
        callsAdapter = new CallsAdapter(new ArrayList<CallRecord>(), this);
        appsAdapter = new AppsAdapter(new ArrayList<>());
        listNumbers.setLayoutManager(new LinearLayoutManager(getContext()));
        listCalls.setLayoutManager(new LinearLayoutManager(getContext()));
        listApps.setLayoutManager(new LinearLayoutManager(getContext()));
        listNumbers.setNestedScrollingEnabled(false);
        listCalls.setNestedScrollingEnabled(false);
        listApps.setNestedScrollingEnabled(false);
        listNumbers.setAdapter(numbersAdapter);
        listCalls.setAdapter(callsAdapter);
        listApps.setAdapter(appsAdapter);
    }

    private void setupAppBar() {
        // Listen for app bar offset changes
        appbar.addOnOffsetChangedListener(this);
    }

    /**
     * The keys written here are the ones providePresenter and resolveDisplayName read back. A null
     * label is stored as null, so resolveDisplayName then falls through to the profile data.
     */
    public static ContactInfoFragment newInstance(long contactId, String keyNumber, String label) {
        ContactInfoFragment f = new ContactInfoFragment();
        Bundle args = new Bundle();
        args.putLong("number_key", contactId);
        args.putString("number_key_alt", keyNumber);
        args.putString("number_key_name", label);
        f.setArguments(args);
        return f;
    }

    /**
     * Picks the name in this order: the label argument if non-null, then the profile name, then
     * the label of the first number, then "". For example, with no label argument, a null profile
     * name and numbers whose first label is "555" it returns "555".
     */
    private String resolveDisplayName(ProfileInfo profile) {
        String maybeName = profileName(profile);
        // A name passed in the arguments takes precedence
        if (getArguments() != null && getArguments().getString("number_key_name") != null) {
            return getArguments().getString("number_key_name");
            // Otherwise use the profile name, then the first number's label
        } else {
            if (maybeName != null) {
                return maybeName;
            }
            if (profile.callNumbers.size() > 0) {
                return profile.callNumbers.get(0).label;
            } else {
                return "";
            }
        }
    }

    /**
     * A rowId of 0 flips the screen into the create-contact mode: the contact buttons and their
     * divider are shown, while the edit button, the favourite star, the small header photo and the
     * delete-contact menu item are hidden through contactVisibility. The extra bottom margin keeps
     * the scroll content from sitting under the buttons, and it is only set in this branch.
     */
    private void updateContactButtons(ProfileInfo profile) {
        contactVisibility = profile.rowId == 0 ? View.GONE : View.VISIBLE;
        int visibility = profile.rowId == 0 ? View.VISIBLE : View.GONE;
        contactButtons.setVisibility(visibility);
        dividerContactButtons.setVisibility(visibility);
        btnEdit.setVisibility(contactVisibility);
        if (profile.rowId == 0) {
            // Leave room below the list for the contact buttons
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) scrollRoot.getLayoutParams();
            params.bottomMargin = (int) getResources().getDimension(R.dimen.contacts_buttons);
            scrollRoot.setLayoutParams(params);
        }
    }

    /**
     * Joins the group names with ", " and puts no separator after the last one. For example,
     * ["Work", "Family"] becomes "Work, Family" and ["Work"] becomes "Work". The empty case is
     * handled first because the last-element lookup would fail on an empty list.
     */
    private void updateGroups(ProfileInfo profile) {
        if (profile.groups.size() > 0) {
            groups.setVisibility(View.VISIBLE);
            String s = "";
            for (int i = 0; i < profile.groups.size() - 1; i++) {
                s += profile.groups.get(i) + ", ";
            }
            s += profile.groups.get(profile.groups.size() - 1);
            groups.setText(s);
        } else {
            groups.setVisibility(View.GONE);
        }
    }

    @ProvidePresenter
    public InfoPresenter providePresenter() {
        // Reads the arguments without a null check, so the fragment is expected to be created
        // through newInstance. Missing keys fall back to -1 for the id and "" for the strings.
        Bundle args = this.getArguments();
        return AndroidApplication.infoComponent(
                args.getLong("number_key", -1),
                args.getString("number_key_alt", ""),
                args.getString("number_key_name", "")).presenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before unbind because unbinding clears the appbar field.
        appbar.removeOnOffsetChangedListener(this);
        unbinder.unbind();
    }

    /**
     * Both the toolbar back button and the back-press callback leave through the presenter rather
     * than popping the fragment here.
     */
    @Override
    @OnClick(R.id.btn_back)
    public void onBackPressed() {
        presenter.closeScreen();
    }

    @OnClick(R.id.btn_create_contact)
    public void onCreateContactClicked() {
        presenter.insertContact(getContext());
    }

    @OnClick(R.id.btn_edit)
    public void onEditClicked() {
        presenter.editContact(getContext());
    }

    @OnClick(R.id.btn_favorite)
    public void onFavoriteClicked() {
        presenter.toggleFavorite();
    }

    /**
     * The delete-contact item is hidden while contactVisibility is GONE, meaning the last profile
     * had rowId 0. Before any profile arrives, the field keeps its initial VISIBLE value.
     */
    @OnClick(R.id.btn_menu)
    public void onMenuClicked() {
        PopupMenu popup = new PopupMenu(getContext(), btnMenu, Gravity.BOTTOM);
        popup.getMenuInflater().inflate(R.menu.info_menu, popup.getMenu());
        Menu menu = popup.getMenu();
        MenuItem item = menu.findItem(R.id.action_delete_contact);
        item.setVisible(contactVisibility == View.VISIBLE);
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    /**
     * Returns true only for the two delete actions. Any other item returns false and is left to
     * other handlers.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Destructive actions require confirmation
        switch (item.getItemId()) {
            case R.id.action_delete_contact:
                showConfirmDialog(R.string.are_sure, android.R.string.yes, android.R.string.no,
                        presenter::deleteContact);
                return true;
            case R.id.action_delete_calls:
                showConfirmDialog(R.string.are_sure, android.R.string.yes, android.R.string.no,
                        presenter::deleteCalls);
                return true;
            default:
                return false;
        }

    }

    /**
     * Toggles the extra-details block and swaps the icon between "less" and "more". endTransitions
     * first stops any animation still running on infoRoot, so quick repeated taps begin from a
     * settled layout.
     */
    @OnClick(R.id.btn_view_more)
    public void onMoreClicked() {
        final boolean show = expandedInfo.getVisibility() == View.GONE;
        Drawable icon = show ? lessInfo : moreInfo;
        TransitionManager.endTransitions(infoRoot);
        TransitionManager.beginDelayedTransition(infoRoot);
        expandedInfo.setVisibility(show ? View.VISIBLE : View.GONE);
        btnExpandIcon.setImageDrawable(icon);
    }

    @OnClick(R.id.btn_share)
    public void onShareClicked() {
        presenter.shareContact(getContext());
    }

    @OnClick(R.id.btn_update_contact)
    public void onUpdateContactClicked() {
        presenter.insertOrEditContact(getContext());
    }

    private String profileName(ProfileInfo p) {
        return p.name;
    }

    /**
     * A null list means the calls are still loading, so only the spinner is shown. An empty list
     * hides the list and divider with INVISIBLE, which keeps their space in the layout, and it
     * still hides the spinner.
     */
    @Override
    public void updateCallsInfo(List<CallRecord> calls) {
        if (calls != null) {
            callsAdapter.updateCalls(calls);
            listCalls.setVisibility(calls.size() == 0 ? View.INVISIBLE : View.VISIBLE);
            infoDivider.setVisibility(calls.size() == 0 ? View.INVISIBLE : View.VISIBLE);
            loading.setVisibility(View.GONE);
        } else {
            loading.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVoiceCallClicked(PhoneEntry phone) {
        // The entry's label is used as the number to dial; the same holds for the video and
        // message actions.
        CallIntent intent = CallIntent.forNumber(phone.label);
        IntentUtils.startActivitySafely(getContext(), intent.toIntent(getContext()));
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater,
                                   @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fmt_contact_info, container, false);
        // Binding has to come before both setup calls, since they use the bound views.
        unbinder = ButterKnife.bind(this, view);
        setupAppBar();
        setupRecyclerViews();
        return view;
    }

    @Override
    public void onVideoCallClicked(PhoneEntry phone) {
        final IntentFactory.IntentBuilder builder = new IntentFactory.IntentBuilder(phone.label);
        builder.setVideo(true);
        final Intent vidIntent = builder.build();
        IntentUtils.startActivitySafely(getActivity(), vidIntent);
    }

    /**
     * Also sets the header photo without a placeholder and the mini toolbar photo with one, fills
     * the numbers and apps adapters, and then recomputes every optional section's visibility.
     */
    @Override
    public void updateProfileInfo(ProfileInfo profile) {
        phantom.setText(resolveDisplayName(profile));
        title.setText(resolveDisplayName(profile));
        // The badge is shown only for a favourite, and it is cleared otherwise so a reused view
        // does not keep it.
        if (profile.favorite) {
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.auto_badge_white), null);
        } else {
            title.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        btnFavorite.setImageDrawable(profile.favorite ? starred : unstarred);
        email.setText(profile.email);
        ContactPhotoLoader.setPhotoOrFallback(profile.photoUri, null, null, photo);
        ContactPhotoLoader.loadPhotoInto(profile.photoUri, null, placeholder, photoMini);
        numbersAdapter.setNumbers(profile.callNumbers);
        appsAdapter.updateApps(profile.apps);
        website.setText(profile.website);
        address.setText(profile.address);
        updateGroups(profile);
        updateContactButtons(profile);
        showIfPresent(profile.email, emailInfo);
        // The non-short-circuit | makes sure every showIfPresent and showIfNotEmpty call runs.
        // With ||, the first present section would stop the rest from having their visibility
        // updated.
        boolean hasAnyOther = showIfPresent(profile.address, addressInfo) |
                showIfPresent(profile.website, websiteInfo) |
                showIfNotEmpty(profile.apps, appsInfo);
        hasAnyOther |= showIfNotEmpty(profile.groups, groupInfo);
        applyVisibility(hasAnyOther, btnMore);
    }

    // Utils

    private boolean showIfPresent(Object notEmptyValue, List<View> views) {
        // Checks only for null, so an empty string still shows its heading and value.
        boolean visible = notEmptyValue != null;
        return applyVisibility(visible, views);
    }

    private boolean showIfNotEmpty(List notEmptyList, List<View> views) {
        // An empty list hides the grouped views and returns false.
        boolean visible = notEmptyList.size() > 0;
        return applyVisibility(visible, views);
    }

    /**
     * Applies one visibility to every view in the list and returns the flag unchanged, so callers
     * can combine the results.
     */
    private boolean applyVisibility(boolean hasLength, List<View> views) {
        if (hasLength) {
            ViewCollections.run(views, (v, i) -> v.setVisibility(View.VISIBLE));
        } else {
            ViewCollections.run(views, (v, i) -> v.setVisibility(View.GONE));
        }
        return hasLength;
    }

    @Override
    public void onMessageClicked(PhoneEntry phone) {
        Intent intent = IntentFactory.createSmsIntent(phone.label);
        IntentUtils.startActivitySafely(getContext(), intent);
    }

    /* Appbar listener */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Converts the collapse amount to a percentage from 0 to 100. The mini photo fades in over
        // the top half and the favourite star fades out over the bottom half. For example, with a
        // scroll range of 200 and an offset of -150 the value is 75, giving the mini photo an
        // alpha of 0.5 and hiding the star. With an offset of -40 the value is 20, giving the star
        // an alpha of 0.6 and hiding the photo. Both views use contactVisibility, so neither
        // appears in create-contact mode.
        int currentAlpha = (int) (((float) Math.abs(verticalOffset)
                / appBarLayout.getTotalScrollRange()) * 100F);
        if (currentAlpha > 50) {
            photoMini.setVisibility(contactVisibility);
            photoMini.setAlpha((float) (currentAlpha - 50) / 50.0f);
            btnFavorite.setVisibility(View.GONE);
        } else {
            btnFavorite.setAlpha(((float) (50 - currentAlpha) / 50.0f));
            btnFavorite.setVisibility(contactVisibility);
            photoMini.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCallClick(CallRecord getCallInfo) {
        // Nothing opens when getActivity() returns null. The player gets the header's title text,
        // so the recording is labelled with the same name shown on this screen.
        final Activity activity = getActivity();
        if (activity != null) {
            // The call record's contact field holds the Recording whose id, file path and
            // formatted duration are passed to the player.
            Recording recording = getCallInfo.contact;
            Intent intent = new Intent(activity, PlayerActivity.class);
            intent.putExtra("audio_item", new AudioItem(
                    recording.getId(),
                    title.getText().toString(),
                    recording.getFilePath(),
                    DateTimeUtils.formatClock(recording.getDuration()))
            );
            activity.startActivity(intent);
        }
    }

    /**
     * The listener runs only when the positive button is pressed. The negative button and any
     * cancel, such as back or a tap outside, close the dialog and do nothing else.
     */
    private void showConfirmDialog(int title, int yes, int no, @NonNull ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getString(title));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(yes), (dialog, id) -> listener.onConfirm());
        builder.setNegativeButton(getString(no), (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /* Confirmation callback */
    interface ConfirmListener {
        /**
         * Takes no arguments, so no-argument presenter methods such as deleteContact and
         * deleteCalls can be passed as method references.
         */
        void onConfirm();
    }
}
