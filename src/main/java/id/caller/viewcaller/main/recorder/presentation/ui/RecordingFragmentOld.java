/*
 * Shows recordings as MediaEntry items in a RecyclerView with sticky headers, using the same
 * layout and presenter type as RecordingFragment. The list and its single adapter are built once
 * in onCreateView, starting empty. Later data comes through updateList, which feeds the adapter
 * and chooses between the list, an empty message and an activate prompt. Clicks, long clicks,
 * photo taps, sharing and selection changes are passed to the presenter or to the adapter.
 * Scrolling down pauses downloads through the presenter, and onDestroyView removes that listener
 * before views are unbound.
 */
package id.caller.viewcaller.main.recorder.presentation.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;
import androidx.transition.Fade;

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
import com.eltaria.recorder.android9.dialer.download_service.model.Recording;

import app.data.model2.MediaEntry;
import app.recordings.presenter.RecordingsPresenter;
import app.selection.view.SelectionView;
import app.call.helpers.PermissionUtils;
import app.call.helpers.ViewVisibilityUtils;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import lib.transition.extra.ScaleTransition;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecordingFragmentOld extends MvpAppCompatFragment implements SelectionView,RecordingAdapter.RecordingItemListener {

	@BindView(R.id.root)
	ViewGroup root;
	@BindView(R.id.list)
	RecyclerView recordingList;
	@BindView(R.id.btn_activate)
	View btnActivate;
	/**
	 * playActivateTransition reads element 0 of emptyViews (empty_text) and of activateViews
	 * (btn_activate).
	 */
	@BindViews({R.id.empty_text, R.id.empty_image})
	List<View> emptyViews;
	@BindView(R.id.activate_image)
	ImageView activateImage;
	@BindView(R.id.activate_text)
	TextView activateText;
	@BindViews({R.id.btn_activate, R.id.activate_text, R.id.activate_image})
	List<View> activateViews;

	/**
	 * Set by RecordingOldPresenterBinders with the value returned from providePresenter.
	 */
	@InjectPresenter
	RecordingsPresenter presenter;

	private RecordingAdapter adapter;
	private Unbinder unbinder;

	/**
	 * dy > 0 (scrolling down) disables downloads; zero or upward movement enables them again.
	 */
	private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override public void onScrollStateChanged(@NotNull RecyclerView userListView, int newState) {
			super.onScrollStateChanged(userListView, newState);
		}

		@Override
		public void onScrolled(@NotNull RecyclerView userListView, int dx, int dy) {
			super.onScrolled(userListView, dx, dy);
			if(dy > 0) presenter.setDownloadEnabled(false);
			else presenter.setDownloadEnabled(true);
		}
	};

	/**
	 * Plays only while the prompt is visible and the empty text is invisible. It fades and scales
	 * the prompt out (mode 2, MODE_OUT) and fades the empty views in after 250 ms. Callers change
	 * visibility after calling it, so those changes animate.
	 */
	private void playActivateTransition() {
		if(activateViews.get(0).getVisibility() == View.VISIBLE && emptyViews.get(0).getVisibility() == View.INVISIBLE){

			Fade activateContent = new Fade();
			activateContent.setMode(2);
			activateContent.setDuration(250L);
			activateContent.setInterpolator(new FastOutSlowInInterpolator());
			activateContent.addTarget(activateImage);
			activateContent.addTarget(activateText);

			Fade activateButton = new Fade();
			activateButton.setMode(2);
			activateButton.setDuration(500L);
			activateButton.setInterpolator(new DecelerateInterpolator());

			activateButton.addTarget(btnActivate);

			ScaleTransition scaleAnticipate = new ScaleTransition(0.1f);
			scaleAnticipate.setMode(2);
			scaleAnticipate.setDuration(500L);
			scaleAnticipate.setInterpolator(new AnticipateInterpolator(1.15f));
			scaleAnticipate.addTarget(btnActivate);

			Fade emptyContent = new Fade();
			emptyContent.setMode(1);
			emptyContent.setStartDelay(250L);
			emptyContent.setDuration(250L);
			emptyContent.setInterpolator(new DecelerateInterpolator());
			for(View view: emptyViews)
				emptyContent.addTarget(view);

			TransitionSet set = new TransitionSet();
			set.addTransition(activateContent);
			set.addTransition(activateButton);
			set.addTransition(emptyContent);
			set.addTransition(scaleAnticipate);

			TransitionManager.beginDelayedTransition(root, set);
		}
	}

	/**
	 * The adapter starts empty and lasts as long as the view. The decoration and scroll listener
	 * are added only here, so updateList only has to change data.
	 */
	private void setUpRecordingList(){
		this.adapter = new RecordingAdapter(this,new ArrayList<>());
		recordingList.setLayoutManager(new LinearLayoutManager(getContext()));
		recordingList.setAdapter(this.adapter);
		recordingList.addItemDecoration(new StickyRecyclerHeadersDecoration(adapter));
		recordingList.addOnScrollListener(scrollListener);
	}

	@ProvidePresenter
	public RecordingsPresenter providePresenter() {
		return AndroidApplication.getInstance()
				.getRecordingsPresenter();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fmt_recording, container, false);
		unbinder = ButterKnife.bind(this, view);
		// Runs after binding, since it uses recordingList.
		setUpRecordingList();
		return view;
	}

	@Override
	public void shareRecording(MediaEntry recording) {
		this.presenter.shareCall(recording);
	}

	@Override
	public void updateSelectedList(List<MediaEntry> selected) {
		// adapter is created in onCreateView, so this must not run before the view exists.
		adapter.updateSelection(selected);
	}

	@Override
	public void playRecording(MediaEntry recording) {
		this.presenter.playCallRecording(recording);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removed before unbind, because unbind sets recordingList to null.
		recordingList.removeOnScrollListener(scrollListener);
		unbinder.unbind();
	}

	@OnClick(R.id.btn_activate)
	public void onActivateClicked() {
		PermissionUtils.requestPermissions(getActivity(),
				new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, () -> presenter.syncRecordings(), null);
	}

	@Override
	public boolean onItemLongClick(MediaEntry recording) {
		// A long click asks the presenter to remove the call; returning true marks the click as
		// consumed.
		presenter.removeCall(recording);
		return true;
	}

	@Override
	public void onPhotoClick(MediaEntry recordingIn) {
		presenter.openContactInfo(recordingIn, getActivity());
	}

	@Override
	public void onItemClick(MediaEntry recording) {
		presenter.onCallClicked(recording);
	}


	@Override
	public void updateList(Pair<Boolean, List<MediaEntry>> result) {
		// A pair with a null flag or a null list is ignored, and the screen stays as it was.
		if (result.first == null || result.second == null) return;
		boolean hasMore = result.first;
		List<MediaEntry> list = result.second;
		// hasMore false with 0 items is an empty sync and shows only the activate prompt. hasMore
		// true with 0 items sends the empty list to the adapter and shows the empty message. Any
		// non-empty list is shown, whatever hasMore is.
		boolean isEmptySync = (!hasMore && (list.size() <= 0));
		if (!isEmptySync) {
			this.adapter.updateRecordings(list);
			if (list.size() > 0) {
				this.recordingList.setVisibility(View.VISIBLE);
				ViewVisibilityUtils.setAllVisibility(this.activateViews, View.INVISIBLE);
				ViewVisibilityUtils.setAllVisibility(this.emptyViews, View.INVISIBLE);
            } else {
				// The transition starts before the visibility changes so that they animate.
				playActivateTransition();
				ViewVisibilityUtils.setAllVisibility(this.activateViews, View.INVISIBLE);
				ViewVisibilityUtils.setAllVisibility(this.emptyViews, View.VISIBLE);
				this.recordingList.setVisibility(View.INVISIBLE);
			}
        } else {
            // The adapter is not updated on this path, so it keeps the items it already held.
            ViewVisibilityUtils.setAllVisibility(this.activateViews, View.VISIBLE);
			this.recordingList.setVisibility(View.INVISIBLE);
			ViewVisibilityUtils.setAllVisibility(this.emptyViews, View.INVISIBLE);
		}
	}

	@Override
	public void initializeList(List<Recording> recordingList, String sortBy) {

	}
}
