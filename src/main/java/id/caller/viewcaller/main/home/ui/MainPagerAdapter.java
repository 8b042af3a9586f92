/*
 * Supplies the four main pages to the pager: each pager position is mapped through RtlController
 * to a logical screen, which picks the page's title and the fragment that getItem creates.
 * instantiateItem keeps typed references and a position-indexed list of the live fragments,
 * whether getItem created them or the fragment manager reused them.
 */
package id.caller.viewcaller.main.home.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import id.caller.viewcaller.main.contacts.presentation.ui.ContactsFragment;
import id.caller.viewcaller.main.favorites.presentation.ui.FavoritesFragment;
import id.caller.viewcaller.main.recent.presentation.ui.RecentFragment;
import id.caller.viewcaller.main.recorder.presentation.ui.RecordingFragment;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainPagerAdapter extends FragmentPagerAdapter {

    private final String[] tabTitles;
    private final List<Fragment> fragments = new ArrayList<>();
    private FavoritesFragment favoritesFragment;
    private RecentFragment recentFragment;
    private ContactsFragment contactsFragment;
    private RecordingFragment recordingFragment;
    private final RtlController rtlController;

    MainPagerAdapter(FragmentManager fm, RtlController rtlController, String[] tabTitles) {
        super(fm);
        this.rtlController = rtlController;
        this.tabTitles = tabTitles;
        // The list is pre-filled with four nulls so fragments.set in instantiateItem has a slot
        // for each position; set on an empty list would throw.
        for (int i = 0; i < 4; i++) fragments.add(null);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[rtlController.getRtlPosition(position)];
    }

    @Override
    public int getCount() {
        // Must equal the length of tabTitles and the number of cases in getItem.
        return 4;
    }

    /**
     * The id is the raw pager position, which FragmentPagerAdapter uses to tag its fragments, so a
     * retained fragment is found again by that position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @NotNull
    @Override
    public Fragment instantiateItem(@NotNull ViewGroup container, int position) {
        // The super call may return an existing fragment without calling getItem, so the typed
        // references are refreshed here.
        Fragment f = (Fragment) super.instantiateItem(container, position);
        if (f instanceof FavoritesFragment) {
            favoritesFragment = (FavoritesFragment) f;
        } else if (f instanceof RecentFragment && position == 1) {
            recentFragment = (RecentFragment) f;
        } else if (f instanceof ContactsFragment) {
            contactsFragment = (ContactsFragment) f;
        } else if (f instanceof RecordingFragment) {
            recordingFragment = (RecordingFragment) f;
        }
        fragments.set(position, f);
        return f;
    }

    @NotNull
    @Override
    public Fragment getItem(int position) {
        // The mapped value must be 0 to 3; anything else, such as a mapping that returns 4,
        // throws.
        switch (rtlController.getRtlPosition(position)) {
            case 0:
                favoritesFragment = FavoritesFragment.newInstance();
                return favoritesFragment;
            case 1:
                recentFragment = RecentFragment.newInstance(-1, false);
                return recentFragment;
            case 2:
                contactsFragment = ContactsFragment.newInstance();
                return contactsFragment;
            case 3:
                recordingFragment = RecordingFragment.newInstance();
                return recordingFragment;
            default:
                throw new IllegalStateException("No fragment at position " + position);
        }
    }
}
