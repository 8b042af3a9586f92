/*
 * Lists call records in pages of ten, with a trailing "view more" row while some records are still
 * hidden. loadedCount is the shared state: getItemCount, getItemViewType and onBindViewHolder all
 * derive from it, and the divider sits at position loadedCount. loadMore advances loadedCount and
 * sends the matching change and insert notifications. Call rows show a type icon and a label
 * chosen from the record. Rows whose record has a contact forward clicks to the
 * OnCallClickListener. updateCalls replaces the data and resets paging to the first page.
 */
package id.caller.viewcaller.features.info.presentation.ui;

import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaria.recorder.android9.R;

import app.calls.model.CallRecord;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CallsAdapter extends RecyclerView.Adapter<CallsAdapter.CallViewHolder> {
    /**
     * Holds every record, but only the first loadedCount are shown as call rows.
     */
    private List<CallRecord> calls;
    private final OnCallClickListener listener;
    /**
     * Number of call rows currently shown, kept between 0 and calls.size().
     */
    private int loadedCount = 0;


    /**
     * Stores the list by reference and shows its first page at once, so an adapter built with 25
     * records starts with 10 call rows plus the divider.
     */
    public CallsAdapter(List<CallRecord> calls, OnCallClickListener listener) {
        this.calls = calls;
        this.listener = listener;
        loadNextBatch();
    }

    /**
     * Advances loadedCount by up to ten, capped at the list size, and returns how many rows became
     * visible. With 25 records, 20 grows to 25 and 5 is returned; at 25 it returns 0.
     */
    private int loadNextBatch() {
        int oldCount = loadedCount;
        loadedCount += 10;

        if (loadedCount > calls.size()) {
            loadedCount = calls.size();
        }

        return loadedCount - oldCount;
    }

    private void loadMore() {
        int oldCount = loadedCount;
        int loadedItems = loadNextBatch();
        // Nothing is notified when no rows were added, for example when every record is already
        // shown.
        if (loadedItems > 0) {
            // The old divider position now holds the first newly shown call, so it is reported as
            // changed rather than inserted.
            notifyItemChanged(oldCount);
            // The divider row is dropped when the final batch is shown, so one row fewer appears.
            int insertedItems = loadedCount < calls.size() ? loadedItems : loadedItems - 1;
            // With 25 records, a click at 10 shows rows 10 to 19: position 10 changes and 10 rows
            // are inserted, keeping the divider at 20. A click at 20 loads five rows: position 20
            // changes and four are inserted, leaving 25 rows and no divider.
            notifyItemRangeInserted(oldCount, insertedItems);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull CallViewHolder holder, int position) {
        // Type 0 is a call row and type 1 is the divider.
        final int type = getItemViewType(position);
        if (type == 0) {
            final CallRecord call = calls.get(position);
            CallInfoViewHolder infoViewHolder = (CallInfoViewHolder) holder;
            infoViewHolder.date.setText(call.name);
            infoViewHolder.duration.setText(call.number);
            infoViewHolder.callTypeImage.setImageDrawable(resolveTypeIcon(infoViewHolder, call));
            infoViewHolder.callTypeText.setText(resolveTypeText(infoViewHolder, call));
            // Only records with a contact get the play button. Otherwise the button is hidden and
            // both listeners are removed, so a recycled holder does not keep a previous row's
            // click target.
            if (call.contact != null) {
                infoViewHolder.btnPlay.setVisibility(View.VISIBLE);
                View.OnClickListener clickListener = v -> listener.onCallClick(call);
                infoViewHolder.btnPlay.setOnClickListener(clickListener);
                infoViewHolder.root.setOnClickListener(clickListener);
            } else {
                infoViewHolder.btnPlay.setVisibility(View.GONE);
                infoViewHolder.btnPlay.setOnClickListener(null);
                infoViewHolder.root.setOnClickListener(null);
            }
        } else if (type == 1) {
            ((CallDividerViewHolder) holder).btnMore.setOnClickListener((view) -> {
                // The listener is reattached on every bind and reads loadedCount when it is
                // clicked, not when it is bound.
                loadMore();
            });
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Only the position just past the last shown call is the divider. Once every record is
        // shown, getItemCount equals loadedCount, so no position matches.
        return position == loadedCount ? 1 : 0;
    }

    @NotNull
    @Override
    public CallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than 0 gets the divider layout.
        if (viewType == 0) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_info_call, parent, false);
            return new CallInfoViewHolder(view);
        } else {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_divider_call, parent, false);
            return new CallDividerViewHolder(view);
        }
    }

    private String resolveTypeText(CallInfoViewHolder holder, CallRecord call) {
        // Matches the record's duration field against the CallLog type constants; any value other
        // than incoming or outgoing falls through to the missed label.
        switch (call.duration) {
            case CallLog.Calls.INCOMING_TYPE:
                return holder.incomingText;
            case CallLog.Calls.OUTGOING_TYPE:
                return holder.outgoingText;
            case CallLog.Calls.MISSED_TYPE:
            default:
                return holder.missedText;
        }
    }

    private Drawable resolveTypeIcon(CallInfoViewHolder holder, CallRecord call) {
        // Uses the same switch as resolveTypeText, so the icon and the label always agree for a
        // given record.
        switch (call.duration) {
            case CallLog.Calls.INCOMING_TYPE:
                return holder.incoming;
            case CallLog.Calls.OUTGOING_TYPE:
                return holder.outgoing;
            case CallLog.Calls.MISSED_TYPE:
            default:
                return holder.missed;
        }
    }

    public void updateCalls(List<CallRecord> calls) {
        // Copies the list, so later changes by the caller do not alter the rows.
        this.calls = new ArrayList<>(calls);
        // An adapter that has shown nothing gets its first page once records arrive. One that is
        // already paging drops back to the first ten, so 23 shown of 40 become 10 again, and an
        // empty list leaves zero.
        if (loadedCount == 0 && this.calls.size() > 0) {
            loadNextBatch();
        } else if (loadedCount > 0) {
            loadedCount = this.calls.size() < 10 ? this.calls.size() : 10;
        }
        // Both the positions and the row count may have changed, so all rows are redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Adds one row for the divider while records remain hidden: 10 of 25 shown gives 11 rows,
        // and 25 of 25 gives 25.
        return (loadedCount < calls.size()) ? loadedCount + 1 : loadedCount;
    }

    /**
     * Receives the record of a clicked row that has a contact.
     */
    public interface OnCallClickListener {
        void onCallClick(CallRecord call);
    }

    /**
     * Common base type, so the adapter can return either kind of row holder.
     */
    static class CallViewHolder extends RecyclerView.ViewHolder {
        public CallViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class CallInfoViewHolder extends CallViewHolder {
        @BindView(R.id.root)
        ViewGroup root;
        @BindView(R.id.call_type_image)
        ImageView callTypeImage;
        @BindView(R.id.call_type_text)
        TextView callTypeText;
        @BindView(R.id.call_date)
        TextView date;
        @BindView(R.id.btn_play)
        ImageView btnPlay;
        @BindView(R.id.call_duration)
        TextView duration;
        @BindDrawable(R.drawable.new_call_received_gray)
        Drawable incoming;
        @BindDrawable(R.drawable.new_call_made)
        Drawable outgoing;
        @BindDrawable(R.drawable.new_call_missed)
        Drawable missed;
        @BindString(R.string.type_incoming)
        String incomingText;
        @BindString(R.string.type_outgoing)
        String outgoingText;
        @BindString(R.string.type_missed)
        String missedText;

        public CallInfoViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    static class CallDividerViewHolder extends CallViewHolder {
        @BindView(R.id.btn_view_more)
        View btnMore;

        public CallDividerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
