/*
 * Hosts the main screen: a four-page pager with tabs, a top bar that switches between a search bar
 * and a selection bar, a floating button that slides in and out, and a drop area for dragged
 * favourite tiles. Tab positions pass through the injected RtlController to become logical screen
 * indexes (0 favourites, 1 recents, 2 contacts, 3 recorder), the order shared by titles, icons and
 * the pager adapter. User actions go to MainPresenter, and the MainView methods such as
 * toggleMode, updateTitle, updateAppBar and toggleFab are the entry points for updates from
 * outside. onCreateView must inject, bind and build the pager before anything else touches the
 * bound views.
 */
package id.caller.viewcaller.main.home.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatFragment;
import com.arellomobile.mvp.presenter.InjectPresenter;
import com.arellomobile.mvp.presenter.ProvidePresenter;
import com.eltaria.recorder.android9.AndroidApplication;
import com.eltaria.recorder.android9.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import app.calls.main.presenter.MainPresenter;
import app.main.view.MainView;
import app.calllog2.SelectionFlag;
import app.call.helpers.ViewVisibilityUtils;
import app.navigation.BackPressListener;

import id.caller.viewcaller.components.LockViewPager;
import id.caller.viewcaller.features.search.ui.SearchFragment;
import id.caller.viewcaller.main.favorites.presentation.ui.PhoneFavoriteSquareTileView;
import id.caller.viewcaller.main.favorites.presentation.ui.RemoveView;
import id.caller.viewcaller.main.favorites.presentation.ui.FavoriteTileListener;
import id.caller.viewcaller.main.favorites.presentation.ui.DragDropController;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class MainFragment extends MvpAppCompatFragment implements MainView, ViewPager.OnPageChangeListener, FavoriteTileListener, BackPressListener {

    /**
     * Static, so every instance shares it; it stays -1 until loadDefaultScreenIndex runs and then
     * holds the most recently loaded logical default, which onBackPressed compares against.
     */
    private static int defaultScreenIndex = -1;

    @BindDrawable(R.drawable.ic_add_white2)
    Drawable addImage;
    @BindView(R.id.lists_pager_header)
    TabLayout tabs;
    @BindString(R.string.search_names)
    String contactsHint;
    @BindString(R.string.search_recording)
    String recordingHint;
    @BindString(R.string.delete_selected)
    String deleteTitle;
    @BindString(R.string.delete_title_info)
    String deleteTitleInfo;
    @Inject
    SelectionFlag listConfig;
    @Inject
    RtlController rtlController;
    @InjectPresenter
    MainPresenter presenter;
    @BindView(R.id.search_text)
    TextView searchText;
    @BindView(R.id.root)
    ViewGroup root;
    @BindView(R.id.btn_action)
    ImageView btnAction;
    @BindView(R.id.title)
    TextView title;
    @BindDimen(R.dimen.fab_margin_bottom)
    int fabMargin;
    @BindDrawable(R.drawable.ic_delete_bucket)
    Drawable deleteImage;
    /**
     * Shown in search mode and hidden in selection mode by toggleMode; deleteViews is the opposite
     * set, and both lists share views that also have their own fields or click handlers.
     */
    @BindViews({R.id.btn_search, R.id.search_image, R.id.search_text, R.id.btn_settings, R.id.search_divider})
    List<View> defaultViews;
    @BindViews({R.id.title, R.id.btn_back, R.id.btn_select_all})
    List<View> deleteViews;
    @BindView(R.id.fab_dialpad)
    FloatingActionButton fabDialpad;
    @BindView(R.id.remove_view_content)
    View mRemoveViewContent;
    @BindView(R.id.main_root)
    ViewGroup mainRoot;
    @BindView(R.id.remove_view)
    RemoveView removeView;
    private DragDropController dragDropController;
    @BindView(R.id.lists_pager)
    LockViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private Unbinder unbinder;
    /**
     * Icon ids indexed by logical screen, in the same order as getTabTitles; initDrawableIds must
     * fill it before setupTabs reads it.
     */
    private int[] drawableIds;
    /**
     * Each flag is true only while its animation runs, set by the listeners below, so showFab and
     * hideFab do not restart an animation that is already in progress.
     */
    private boolean fabShowing, fabHiding;

    private AnimatorListenerAdapter fabShowListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            fabShowing = false;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            fabShowing = true;
        }
    };
    private AnimatorListenerAdapter fabHideListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            fabHiding = false;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            fabHiding = true;
        }
    };

    /**
     * Reads "def_screen" from the arguments set by newInstance and falls back to 1 (recents) when
     * the key or the whole bundle is missing, then caches the result in the static field; for
     * example newInstance(3) yields 3, the recorder screen.
     */
    private int loadDefaultScreenIndex() {
        Bundle b = getArguments();
        if (b != null) {
            defaultScreenIndex = b.getInt("def_screen", 1);
        } else {
            defaultScreenIndex = 1;
        }
        return defaultScreenIndex;
    }

    @Override
    public void showRemoveView(int actionId, int dragPosition, PhoneFavoriteSquareTileView pstv) {
        setRemoveViewVisible(true);
    }

    @Override
    public void hideRemoveView(int source, int firstRemovedPos) {
        setRemoveViewVisible(false);
    }

    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
    }

    @Override
    public void onDroppedOnRemove() {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Only the value 1 swaps the search bar for the selection bar and announces it with a
     * snackbar; any other value restores the search bar. Tab touches are blocked for every nonzero
     * value, so tabs cannot be switched while selecting.
     */
    @Override
    public void toggleMode(int deleteMode) {
        if (deleteMode == 1) {
            ViewVisibilityUtils.setAllVisibility(defaultViews, View.INVISIBLE);
            ViewVisibilityUtils.setAllVisibility(deleteViews, View.VISIBLE);
            showDeleteModeSnackbar();
        } else {
            ViewVisibilityUtils.setAllVisibility(defaultViews, View.VISIBLE);
            ViewVisibilityUtils.setAllVisibility(deleteViews, View.INVISIBLE);
        }
        setTabsTouchBlocked(deleteMode != 0);
    }

    /**
     * modeId is mapped to a logical screen; only the recorder screen (3) shows the recording hint
     * and the delete icon, and every other screen shows the contacts hint and the add icon.
     */
    @Override
    public void updateAppBar(int modeId) {
        String hint;
        Drawable btnImg;
        if (rtlController.getRtlPosition(modeId) != 3) {
            hint = contactsHint;
            btnImg = addImage;
        } else {
            hint = recordingHint;
            btnImg = deleteImage;
        }
        searchText.setText(hint);
        btnAction.setImageDrawable(btnImg);
    }

    /**
     * Reached through MainFragmentPresenterBinder.providePresenter; the instance comes from the
     * application component, not from a constructor here.
     */
    @ProvidePresenter
    public MainPresenter createPresenter() {
        return AndroidApplication.getAppComponent().getMainPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A positive count shows the delete title followed by the count, so 3 gives deleteTitle + "
     * 3"; zero or a negative count shows the info text instead.
     */
    @Override
    public void updateTitle(int deleteCount) {
        if (deleteCount > 0) {
            String title = deleteTitle + " " + deleteCount;
            this.title.setText(title);
        } else {
            this.title.setText(deleteTitleInfo);
        }
    }

    /**
     * The alpha is set to its start value before animating so each call fades fully, 0 to 1 when
     * showing and 1 to 0 when hiding; the content is shown or removed at once, before the fade
     * starts.
     */
    public void setRemoveViewVisible(boolean isVisible) {
        mRemoveViewContent.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        removeView.setAlpha(isVisible ? 0 : 1);
        removeView.animate().alpha(isVisible ? 1 : 0).start();
    }

    /**
     * Unbinding nulls every bound view field, so no view method may run after this; the pager
     * listener is removed before unbind because viewPager is null afterwards.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewPager.removeOnPageChangeListener(this);
        unbinder.unbind();
    }

    @OnClick(R.id.btn_action)
    public void onActionClicked() {
        presenter.showUnavailableMessage(getActivity());
    }

    /**
     * Handles both the system back key and the selection bar's back button. The selected tab is
     * mapped to a logical index; away from the default screen it only returns to the default tab.
     * On the default screen a hidden SearchFragment, or a content fragment that does not listen
     * for back, toggles the presenter's mode, while a listening one receives the press. For
     * example, with default 1 and the recorder tab selected, back goes to recents.
     */
    @Override
    @OnClick(R.id.btn_back)
    public void onBackPressed() {
        FragmentManager fragmentManager = getFragmentManager();
        // Without a fragment manager there is no content fragment to inspect, so the press is
        // ignored.
        if (fragmentManager == null) {
            return;
        }
        Fragment contentFragment = fragmentManager.findFragmentById(R.id.content_container);
        Timber.i("back in fragment: %s visible? %s", contentFragment, contentFragment != null && contentFragment.isVisible());
        int position = tabs.getSelectedTabPosition();
        Timber.i("tabs.getSelectedTabPosition() %s, defaultScreenIndex %s", position, defaultScreenIndex);
        position = rtlController.getRtlPosition(position);
        Timber.i("rtlController.getRtlPosition(position) %s, defaultScreenIndex %s", position, defaultScreenIndex);
        if (position != defaultScreenIndex) {
            restoreDefaultTab();
        } else if (contentFragment instanceof SearchFragment && !contentFragment.isVisible()) {
            presenter.toggleMode();
        } else if (contentFragment instanceof BackPressListener) {
            ((BackPressListener) contentFragment).onBackPressed();
        } else {
            presenter.toggleMode();
        }
    }

    /**
     * Each of these actions passes the id of the content container to the presenter.
     */
    @OnClick(R.id.fab_dialpad)
    public void onFabClicked() {
        presenter.onCallClick(R.id.content_container);
    }

    @OnClick(R.id.btn_search)
    public void onSearchClicked() {
        presenter.startSearch(R.id.content_container, false);
    }

    @OnClick(R.id.btn_select_all)
    public void onSelectAllClicked() {
        presenter. clearSelection();
    }

    @OnClick(R.id.btn_settings)
    public void onSettingsClicked() {
        // Uses the button's own hide call, which is separate from the translation that showFab and
        // hideFab animate.
        fabDialpad.hide();
        presenter.openSettings();
    }

    @Override
    public void onTileDragged(int source, int firstRemovedPos, PhoneFavoriteSquareTileView pstv) {
    }

    /**
     * Order matters: injection supplies rtlController and listConfig, binding fills the view
     * fields, icon ids must exist before setupTabs reads them, the adapter must be set before
     * setupWithViewPager builds tabs from it, and restoreDefaultTab needs the adapter to select a
     * page.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        AndroidApplication.getAppComponent().inject(this);
        View v = inflater.inflate(R.layout.fmt_main_new, container, false);
        unbinder = ButterKnife.bind(this, v);
        String[] tabTitles = getTabTitles();

        initDrawableIds();
        setupAdapter(tabTitles);
        setupTabs();
        restoreDefaultTab();
        viewPager.setListConfig(listConfig);

        // Drag events over the root reach the drag controller only after setDragDropController has
        // supplied one.
        root.setOnDragListener(new RootDragListener());
        fabDialpad.show();
        return v;
    }

    @NonNull
    private String[] getTabTitles() {
        // This index order is the logical order shared with initDrawableIds and
        // MainPagerAdapter.getItem; all three must change together.
        return new String[]{
                getResources().getString(R.string.favourites),
                getResources().getString(R.string.recents),
                getResources().getString(R.string.contacts),
                getResources().getString(R.string.recorder)
        };
    }

    private void initDrawableIds() {
        drawableIds = new int[4];
        drawableIds[0] = R.drawable.ic_star_white;
        drawableIds[1] = R.drawable.ic_recents_white;
        drawableIds[2] = R.drawable.ic_contacts_white;
        drawableIds[3] = R.drawable.ic_recorder_white;
    }

    /**
     * The child fragment manager ties the pages to this fragment; an offscreen limit of 3 keeps
     * all four pages alive, since at most three others are ever off screen.
     */
    private void setupAdapter(String[] tabTitles) {
        pagerAdapter = new MainPagerAdapter(getChildFragmentManager(), rtlController, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * setupWithViewPager rebuilds the tabs from the adapter, so icons are applied afterwards; tab
     * i is pager position i and takes the icon of its mapped logical screen.
     */
    private void setupTabs() {
        tabs.setupWithViewPager(viewPager);
        setupTabIcon(0);
        setupTabIcon(1);
        setupTabIcon(2);
        setupTabIcon(3);
    }

    private void setupTabIcon(int tabIndex) {
        TabLayout.Tab tab = tabs.getTabAt(tabIndex);
        // A missing tab index gives null, and the icon is then skipped.
        if (tab != null)
            tab.setIcon(drawableIds[rtlController.getRtlPosition(tabIndex)]);
    }

    private void restoreDefaultTab() {
        // The logical default is converted to a pager position, and the presenter receives that
        // pager position, just as it does from onPageSelected.
        int defaultScreen = rtlController.getRtlPosition(loadDefaultScreenIndex());
        viewPager.setCurrentItem(defaultScreen);
        presenter.selectItem(defaultScreen);
    }

    /**
     * The position is an unmapped pager position, the same form restoreDefaultTab sends; every
     * page change also slides the button back into place.
     */
    @Override
    public void onPageSelected(int position) {
        presenter.selectItem(position);
        showFab();
        Timber.i("TAB/ %s", position);
    }

    private void showDeleteModeSnackbar() {
        Snackbar.make(mainRoot, R.string.snackbar_delete_mode_opened,
            Snackbar.LENGTH_LONG).show();
    }

    @Override
    public void toggleFab(boolean toShow) {
        if (toShow) {
            showFab();
        } else {
            hideFab();
        }
    }

    /**
     * A translation of 0 returns the button to its laid-out place.
     */
    private void showFab() {
        if (!fabShowing) {
            fabDialpad.animate().translationY(0f).setInterpolator(new AccelerateInterpolator())
                .setListener(fabShowListener).start();
        }
    }

    /**
     * Slides the button down by its height plus the bottom margin so it clears the screen edge,
     * for example 168 px + 48 px = 216 px.
     */
    private void hideFab() {
        if (!fabHiding) {
            fabDialpad.animate().translationY(fabDialpad.getHeight() + fabMargin)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setListener(fabHideListener).start();
        }
    }

    /**
     * Takes the first child of the TabLayout as the strip of tab views and gives each a touch
     * listener returning blocked; true consumes every touch so no tab can be selected, false lets
     * normal handling run.
     */
    private void setTabsTouchBlocked(boolean blocked) {
        LinearLayout tabStrip = (LinearLayout) tabs.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener((v, event) -> blocked);
        }
    }

    /**
     * The controller is kept for RootDragListener and shared with the remove view; until it is
     * set, root drag events are refused.
     */
    @Override
    public void setDragDropController(DragDropController dragDropController) {
        this.dragDropController = dragDropController;
        removeView.setDragDropController(this.dragDropController);
    }

    /**
     * The argument is a logical screen index, stored under the key that loadDefaultScreenIndex
     * reads.
     */
    public static MainFragment newInstance(int defaultScreen) {
        MainFragment f = new MainFragment();
        Bundle args = new Bundle();
        args.putInt("def_screen", defaultScreen);
        f.setArguments(args);
        return f;
    }

    /**
     * Returns true only while a controller is set, which tells the framework this root wants the
     * rest of the drag; only location events are forwarded, with coordinates truncated to whole
     * pixels.
     */
    private class RootDragListener implements View.OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            if (dragDropController != null) {
                if (event.getAction() == DragEvent.ACTION_DRAG_LOCATION) {
                    dragDropController.handleDrag(v, (int) event.getX(), (int) event.getY());
                }
                return true;
            }
            return false;
        }
    }
}
