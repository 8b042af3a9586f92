/*
 * ButterKnife binding for RecordingFragmentOld. The constructor finds each view by id in the
 * inflated layout and writes it into the fragment's fields, and unbind clears them again.
 * ButterKnife.bind in onCreateView creates it, and onDestroyView calls it through the returned
 * Unbinder.
 */
package id.caller.viewcaller.main.recorder.presentation.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltaria.recorder.android9.R;

public class RecordingFragmentOld_ViewBinding implements Unbinder {
	private RecordingFragmentOld target;

	/**
	 * Held apart from target.btnActivate so unbind can still detach the click listener after the
	 * fragment's fields are cleared.
	 */
	private View activateButton;

	@UiThread
	public RecordingFragmentOld_ViewBinding(RecordingFragmentOld target, View source) {
		this.target = target;

		// findRequiredViewAsType and findRequiredView throw when an id is missing or has the wrong
		// type, so a layout lacking any of these views fails when bound.
		target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
		target.recordingList = Utils.findRequiredViewAsType(source, R.id.list, "field 'recordingList'", RecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_activate, "field 'btnActivate' and method 'onActivateClicked'");
		target.btnActivate = view;
		activateButton = view;
		// DebouncingOnClickListener ignores further clicks until the current one has been handled,
		// so a fast double tap starts one permission request.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onActivateClicked();
			}
		});
		target.activateImage = Utils.findRequiredViewAsType(source, R.id.activate_image, "field 'activateImage'", ImageView.class);
		target.activateText = Utils.findRequiredViewAsType(source, R.id.activate_text, "field 'activateText'", TextView.class);
		// btn_activate is looked up again here, so activateViews.get(0) is the same view as
		// btnActivate; the list follows the order of the ids.
		target.activateViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.btn_activate, "field 'activateViews'"), Utils.findRequiredView(source, R.id.activate_text, "field 'activateViews'"), Utils.findRequiredView(source, R.id.activate_image, "field 'activateViews'"));
		target.emptyViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.empty_text, "field 'emptyViews'"), Utils.findRequiredView(source, R.id.empty_image, "field 'emptyViews'"));
	}

	@Override
	@CallSuper
	public void unbind() {
		RecordingFragmentOld target = this.target;
		// A second unbind throws instead of doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.root = null;
		target.recordingList = null;
		target.btnActivate = null;
		target.activateImage = null;
		target.activateText = null;
		target.activateViews = null;
		target.emptyViews = null;

		// The button view outlives the cleared fragment fields here, so its listener is removed
		// through this reference at the end.
		activateButton.setOnClickListener(null);
		activateButton = null;
	}
}
