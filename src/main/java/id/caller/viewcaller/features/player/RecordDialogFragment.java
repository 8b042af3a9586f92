/*
 * Dialog that lists the recordings of a CallsGroup, newest first, and reports the one the user
 * taps. Callers must open it with the five-argument show(), which fills records, title and
 * listener before the fragment is created. onCreateView then hands records to a RecordsAdapter. A
 * tap calls onRecordClick, which dismisses the dialog and passes title and recording to the
 * listener.
 */
package id.caller.viewcaller.features.player;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calls.model.CallsGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.arellomobile.mvp.MvpAppCompatDialogFragment;

import com.eltaria.recorder.android9.R;

import id.caller.viewcaller.data.database.Recording;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RecordDialogFragment extends MvpAppCompatDialogFragment
        implements RecordsAdapter.OnRecordClickListener {

    private List<Recording> records;

    private String title;

    private RecordsAdapter adapter;

    private OnRecordPickedListener listener;

    @BindView(R.id.list)
    RecyclerView list;

    private Unbinder unbinder;

    /**
     * The Bundle stays empty; records, title and listener reach the dialog only through show(),
     * never through arguments.
     */
    public static RecordDialogFragment newInstance() {
        RecordDialogFragment fragment = new RecordDialogFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_record_dialog, container, false);
        unbinder = ButterKnife.bind(this, view);

        // An empty list keeps the adapter valid if records is null. setItems then replaces the
        // constructor's list with a copy of records.
        adapter = new RecordsAdapter(records == null ? new ArrayList<>(): records, this);
        if (records != null) {
            adapter.setItems(records);
        }

        list.setLayoutManager(new LinearLayoutManager(getContext()));

        list.setAdapter(adapter);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by the system without show(), the dialog has no records or listener, so it closes.
        if (records == null) dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound list field once the view is gone, so the fragment holds no reference to
        // the destroyed RecyclerView.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: the dialog window spans the full width, its height fits the
        // content, and its default background is replaced with a transparent one.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public void show(String title, CallsGroup group,
                     Fragment fragment, String tag, OnRecordPickedListener listener) {
        this.records = new ArrayList<>();
        this.title = title;
        this.listener = listener;
        // Map iteration order does not matter, because the list is sorted right after. Example:
        // dates 100, 300, 200 end up as 300, 200, 100.
        for (long contactId : group.contacts.keySet()) {
            records.add(group.contacts.get(contactId));
        }
        // sort by date, newest first
        Collections.sort(records, (c1, c2) -> Long.compare(c2.getDate(), c1.getDate()));
        // Uses the given fragment's child fragment manager, so the dialog is attached to that
        // fragment, not to the activity.
        super.show(fragment.getChildFragmentManager(), tag);
    }

    @Override
    public void onRecordClick(Recording recording) {
        // Dismissing does not clear title or listener, so both can still be used for the callback
        // that follows.
        dismiss();
        if (this.listener != null) {
            this.listener.onRecordPicked(title, recording);
        }
    }

    public interface OnRecordPickedListener {
        void onRecordPicked(String title, Recording recording);
    }

}
