/*
 * ButterKnife binding for RecordingFragment. The constructor finds each view by id in the inflated
 * layout and assigns it to the fragment's fields, and unbind sets them back to null.
 * ButterKnife.bind in onCreateView creates it, and onDestroyView calls it through the stored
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

public class RecordingFragment_ViewBinding implements Unbinder {
	private RecordingFragment target;

	/**
	 * Kept in this object so the click listener can be detached in unbind once the fragment's own
	 * btnActivate field is null.
	 */
	private View activateButton;

	@UiThread
	public RecordingFragment_ViewBinding(RecordingFragment target, View source) {
		this.target = target;

		// Each required lookup throws if the id is absent or the view has another type, so layout
		// mismatches appear at bind time, not later.
		target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ViewGroup.class);
		target.recordingList = Utils.findRequiredViewAsType(source, R.id.list, "field 'recordingList'", RecyclerView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.btn_activate, "field 'btnActivate' and method 'onActivateClicked'");
		target.btnActivate = view;
		activateButton = view;
		// DebouncingOnClickListener drops extra clicks until the current one is handled, so
		// onActivateClicked runs once per quick burst of taps.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onActivateClicked();
			}
		});
		target.activateImage = Utils.findRequiredViewAsType(source, R.id.activate_image, "field 'activateImage'", ImageView.class);
		target.activateText = Utils.findRequiredViewAsType(source, R.id.activate_text, "field 'activateText'", TextView.class);
		// The list order follows the ids, so activateViews.get(0) is btn_activate and
		// emptyViews.get(0) is empty_text, which playActivateTransition relies on.
		target.activateViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.btn_activate, "field 'activateViews'"), Utils.findRequiredView(source, R.id.activate_text, "field 'activateViews'"), Utils.findRequiredView(source, R.id.activate_image, "field 'activateViews'"));
		target.emptyViews = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.empty_text, "field 'emptyViews'"), Utils.findRequiredView(source, R.id.empty_image, "field 'emptyViews'"));
	}

	@Override
	@CallSuper
	public void unbind() {
		RecordingFragment target = this.target;
		// Calling unbind twice throws; the first call nulls target.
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
