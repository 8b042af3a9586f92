/*
 * Shows recordings in a RecyclerView with sticky date headers, or an animated empty state when
 * there are none. The MVP presenter from providePresenter drives the screen. onCreateView binds
 * views, injects analytics and asks the presenter to show recordings. initializeList, given a
 * recording list, labels each Recording through RecordingDateFormatter and builds a new adapter
 * and header decoration. Scrolling down pauses downloads through the presenter, and onResume and
 * refreshRecording ask it to load calls not yet downloaded. Play and share actions from the
 * adapter go to the presenter and, when analytics is present, to tracking.
 */
package id.caller.viewcaller.main.recorder.presentation.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;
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

import app.analytics.CompositeAnalytics;
import app.component.AppComponent;
import app.data.model2.MediaEntry;
import app.recordings.presenter.RecordingsPresenter;
import app.selection.view.SelectionView;
import app.call.helpers.ActivityUtils;
import app.call.helpers.PermissionUtils;
import app.call.helpers.ViewVisibilityUtils;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import lib.transition.extra.ScaleTransition;

import logging.core.Logger;

import java.util.List;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class RecordingFragment
	extends MvpAppCompatFragment
	implements SelectionView, MyRecordingAdapterNew.RecordingActionListener {
	@BindView(R.id.root)
	ViewGroup root;
	@BindView(R.id.list)
	RecyclerView recordingList;
	@BindView(R.id.btn_activate)
	View btnActivate;
	/**
	 * playActivateTransition checks element 0 of emptyViews and of activateViews, so the id order
	 * matters: empty_text and btn_activate come first.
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
	 * Set by RecordingPresenterBinders with the value returned from providePresenter.
	 */
	@InjectPresenter
	RecordingsPresenter presenter;
	/**
	 * Set by the AppComponent injection in onCreateView; play and share skip tracking when it is
	 * null.
	 */
	@Inject
	CompositeAnalytics downloadController;
	private MyRecordingAdapterNew adapter;
	/**
	 * Kept so initializeList can remove the previous decoration before adding one for the new
	 * adapter; otherwise each rebuild would stack another decoration on the list.
	 */
	private StickyRecyclerHeadersDecoration headersDecoration;
	private Unbinder unbinder;

	/**
	 * Downloads are disabled while the list scrolls down (dy > 0) and re-enabled on any other
	 * move, including dy == 0 and upward scrolls. onDestroyView removes this listener again.
	 */
	private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(@NotNull RecyclerView userListView, int newState) {
			super.onScrollStateChanged(userListView, newState);
		}

		@Override
		public void onScrolled(@NotNull RecyclerView userListView, int dx, int dy) {
			super.onScrolled(userListView, dx, dy);
			if (dy > 0) presenter.setDownloadEnabled(false);
			else presenter.setDownloadEnabled(true);
		}
	};

	/**
	 * Runs only while the activate prompt shows (btn_activate visible) and the empty message is
	 * hidden (empty_text invisible). Mode 2 is Visibility.MODE_OUT: image and text fade out over
	 * 250 ms, and the button fades and scales out over 500 ms. Mode 1 is MODE_IN: the empty views
	 * fade in after a 250 ms delay, as the prompt finishes.
	 */
	private void playActivateTransition() {
		if (activateViews.get(0).getVisibility() == View.VISIBLE && emptyViews.get(0).getVisibility() == View.INVISIBLE) {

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
			for (View view : emptyViews)
				emptyContent.addTarget(view);

			TransitionSet set = new TransitionSet();
			set.addTransition(activateContent);
			set.addTransition(activateButton);
			set.addTransition(emptyContent);
			set.addTransition(scaleAnticipate);

			// beginDelayedTransition animates the visibility changes made after this call, so
			// callers must call this method first and change visibility afterwards.
			TransitionManager.beginDelayedTransition(root, set);
		}
	}

	public static RecordingFragment newInstance() {
		RecordingFragment fragment = new RecordingFragment();
		// The arguments are an empty Bundle; nothing in this class reads them.
		fragment.setArguments(new Bundle());
		return fragment;
	}

	private void attachActivity() {
		// getActivity is null when the fragment is detached; the presenter receives the value
		// unchanged.
		FragmentActivity activity = getActivity();
		presenter.showRecordings(activity);
	}

	@ProvidePresenter
	public RecordingsPresenter providePresenter() {
		return AndroidApplication.getInstance().getRecordingsPresenter();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fmt_recording, container, false);
		// Binding and injection come before attachActivity, so any list or visibility update the
		// presenter triggers finds bound views and a set downloadController.
		unbinder = ButterKnife.bind(this, view);
		AppComponent.getInstance().inject(this);
		attachActivity();
		return view;
	}

	@Override
	public void playRecording(Recording recording) {
		Activity activity = getActivity();
		if (activity == null) return;
		// Playback requires write access to external storage. Without it only a short toast
		// appears, and nothing is played or tracked.
		if (PermissionUtils.hasPermissions(activity, (android.Manifest.permission.WRITE_EXTERNAL_STORAGE))) {

			presenter.playRecording(recording);
			if (downloadController != null)
				downloadController.trackRecordingPlayed();
		} else {
			Toast.makeText(activity, activity.getString(R.string.storage_permission), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void initializeList(List<Recording> recordingList, String sortBy) {
		if (adapter != null) {
			adapter.clearRecordings();
		}
		FragmentActivity activity = getActivity();
		// Each recording gets its header id and label before it is displayed; with a null activity
		// formatDate leaves them unset.
		for (Recording recording : recordingList)
			RecordingDateFormatter.formatDate(activity, recording);
		// Empty list: the transition starts first so that the changes below animate. The prompt is
		// hidden, the empty message shown and the list hidden.
		if (recordingList.size() == 0) {
			playActivateTransition();
			ViewVisibilityUtils.setAllVisibility(activateViews, View.INVISIBLE);
			ViewVisibilityUtils.setAllVisibility(emptyViews, View.VISIBLE);
			this.recordingList.setVisibility(View.INVISIBLE);
		} else {
			showRecordingList();
			// A new adapter is built on each call rather than the old one being refilled.
			adapter = new MyRecordingAdapterNew(this, activity, recordingList, sortBy);
			// this.recordingList is the bound RecyclerView, shadowed by the data parameter of the
			// same name; it is null once onDestroyView has unbound views.
			if (this.recordingList != null) {
				this.recordingList.setLayoutManager(new LinearLayoutManager(getContext()));
				this.recordingList.setAdapter(adapter);
				// A list shown again replaces the listener and header decoration of the last one.
				this.recordingList.removeOnScrollListener(scrollListener);
				this.recordingList.addOnScrollListener(scrollListener);
				if (headersDecoration != null) {
					this.recordingList.removeItemDecoration(headersDecoration);
				}
				headersDecoration = new StickyRecyclerHeadersDecoration(adapter);
				this.recordingList.addItemDecoration(headersDecoration);
			}
		}
	}

	@Override
	public void shareRecording(Recording recording) {
		// Sharing always reaches the presenter; tracking happens only when analytics was injected.
		presenter.shareRecording(recording);
		if (downloadController != null) downloadController.trackRecordingShared();
	}

	@Override
	public void updateSelectedList(List<MediaEntry> selected) {

	}

	@Override
	public void updateList(Pair<Boolean, List<MediaEntry>> list) {

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The listener is removed before unbind, because unbind sets recordingList to null.
		recordingList.removeOnScrollListener(scrollListener);
		unbinder.unbind();
	}

	private void showRecordingList() {
		recordingList.setVisibility(View.VISIBLE);
		ViewVisibilityUtils.setAllVisibility(activateViews, View.INVISIBLE);
		ViewVisibilityUtils.setAllVisibility(emptyViews, View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		Logger.debug("onResume in RecordingFragment");
		// Check if there are recordings in the server that not yet downloaded
		FragmentActivity activity = getActivity();
		// Not-yet-downloaded calls are only requested when an activity exists and
		// ActivityUtils.isActivityValid accepts it. refreshRecording passes true instead of false.
		if (activity != null && ActivityUtils.isActivityValid(activity)) {
			Logger.debug("Check if there are recordings in the server that not yet downloaded - onResume");
			presenter.loadNotDownloadedCalls(activity, false);
		}
	}

	@OnClick(R.id.btn_activate)
	public void onActivateClicked() {
		// The callback passed here calls presenter.syncRecordings; the last argument is null.
		PermissionUtils.requestPermissions(getActivity(),
				new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, () -> presenter.syncRecordings(), null);
	}

	@Override
	public void refreshRecording() {
		FragmentActivity activity = getActivity();
		// Unlike onResume, this call does not check the activity, so the presenter may receive
		// null.
		presenter.loadNotDownloadedCalls(activity, true);
	}
}
