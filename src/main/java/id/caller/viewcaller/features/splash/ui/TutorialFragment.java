/*
 * Shows a four-page onboarding walkthrough in a ViewPager, with a row of four indicator circles
 * and a continue button. A swipe reaches the presenter through onPageSelected, and the presenter
 * answers through updateViews, which highlights the matching circle. The continue button reads the
 * current page from the presenter. It then either moves the pager forward or, on the last page,
 * finishes the presenter and notifies the finish listener. Views are bound in onCreateView and
 * unbound in onDestroyView, so the bound fields hold views only between those two calls.
 */
package id.caller.viewcaller.features.splash.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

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

import app.splash.mvp.ViewUpdateView;
import app.navigation.BackPressListener;
import presentation.onboarding.TutorialPresenter;

import java.util.List;

import logging.core.Logger;

import org.jetbrains.annotations.NotNull;

public class TutorialFragment extends MvpAppCompatFragment
        implements ViewUpdateView, BackPressListener, View.OnClickListener {

    @InjectPresenter
    TutorialPresenter presenter;

    @BindViews({R.id.circle1, R.id.circle2, R.id.circle3, R.id.circle4})
    List<ImageView> circles;

    /**
     * The listener is kept in a plain field and not in the arguments bundle. A fragment that the
     * framework recreates through the no-argument constructor therefore has a null listener, which
     * onClick allows for.
     */
    public static TutorialFragment newInstance(OnFinishListener listener) {
        TutorialFragment fragment = new TutorialFragment();
        fragment.setFinishListener(listener);

        Bundle extra = new Bundle();
        fragment.setArguments(extra);


        return fragment;
    }

    @ProvidePresenter
    public TutorialPresenter createPresenter() {
        // TutorialPresenterProvider's binding calls this when Moxy needs a new presenter instance
        // for this fragment.
        return AndroidApplication.getComponent().getTutorialPresenter();
    }

    @BindView(R.id.walk_through_viewpager)
    ViewPager viewpager;
    private Unbinder unbinder;
    private Activity activity;
    private OnFinishListener finishListener;

    public void setFinishListener(OnFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onBackPressed() {
        presenter.finish();
    }

    @Override
    @OnClick(R.id.btn_continue)
    public void onClick(View v) {
        // Worked example: with the presenter on index 2, next is 3, which is below the 4 circles,
        // so the pager scrolls to the fourth page. On index 3, next is 4, which is not below 4, so
        // the tutorial finishes. This relies on the circle count equalling the adapter's four
        // layouts.
        int page = presenter.getPage(), next = page + 1;

        if (next < circles.size()) viewpager.setCurrentItem(next, true);
        else {
            presenter.finish();
            // The listener may be null, for example after recreation, so finishing the presenter
            // does not depend on it.
            if (finishListener != null) finishListener.onFinished();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmt_walk_through, container, false);

        // The activity is kept for its theme, which updateViews needs when it loads the circle
        // drawables.
        activity = getActivity();
        unbinder = ButterKnife.bind(this, v);

        FragmentManager manager = getChildFragmentManager();

        // The child fragment manager is used because the page fragments are nested inside this
        // fragment.
        viewpager.setAdapter(new TutorialPagerAdapter(manager));
        // A call to setCurrentItem from onClick also fires onPageSelected, so the presenter's page
        // stays in step for both swipes and button presses.
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                presenter.onPageChanged(position);
            }
        });

        return v;
    }

    @Override
    public void updateViews(int index) {
        // An index at or beyond the circle count is ignored, instead of throwing from circles.get.
        if (index < circles.size()) {

            // Every circle is first reset to the plain drawable so that only one is marked as
            // current. Each view gets its own drawable instance.
            for (ImageView imageView : circles) {
                Drawable drawable = getResources().getDrawable(R.drawable.circle_walk_through, activity.getTheme());
                imageView.setImageDrawable(drawable);
            }

            Drawable selected = getResources().getDrawable(R.drawable.circle_walk_through_current, activity.getTheme());

            ImageView img = circles.get(index);
            img.setImageDrawable(selected);
        }
    }

    public class TutorialPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order of this array sets the page order, and its length is the page count.
         */
        private int[] layouts = {
                R.layout.fmt_walk_through_1,
                R.layout.fmt_walk_through_2,
                R.layout.fmt_walk_through_3,
                R.layout.fmt_walk_through_4
        };

        TutorialPagerAdapter(FragmentManager fm) {
            // 1 is FragmentPagerAdapter's behaviour flag that puts only the current page fragment
            // in the resumed state.
            super(fm, 1);
        }

        @Override
        public int getCount() {
            return layouts.length;
        }

        @NotNull
        @Override
        public Fragment getItem(int position) {
            return new PageFragment(layouts[position]);
        }
    }

    public static class PageFragment extends Fragment {

        private int layoutRes;

        /**
         * The framework needs this public no-argument constructor to recreate the page. layoutRes
         * is then restored from the arguments.
         */
        public PageFragment() {
        }

        PageFragment(@LayoutRes int layoutRes) {
            this.layoutRes = layoutRes;
            Bundle args = new Bundle();
            args.putInt("layoutRes", layoutRes);
            setArguments(args);
        }

        @Override
        public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The arguments take priority over the field, so a recreated page whose field is 0
            // still inflates the right layout.
            if (getArguments() != null) layoutRes = getArguments().getInt("layoutRes", layoutRes);
            Logger.log("layout %s", layoutRes);

            return inflater.inflate(layoutRes, container, false);
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }
    }

    public interface OnFinishListener {
        void onFinished();
    }
}
