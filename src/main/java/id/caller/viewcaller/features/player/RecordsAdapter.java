/*
 * RecyclerView adapter that shows a list of Recording rows in the item_info_call layout.
 * onCreateViewHolder always creates a CallInfoViewHolder. onBindViewHolder fills in date, duration
 * and a call-type icon and label, and attaches one click handler to both the row and its play
 * button. setItems swaps in a copy of a new list and redraws every row.
 */
package id.caller.viewcaller.features.player;

import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaria.recorder.android9.R;

import app.call.helpers.DateTimeUtils;

import id.caller.viewcaller.data.database.Recording;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.BaseViewHolder> {

    /**
     * The constructor keeps the caller's list as it is; setItems replaces it with a private copy.
     */
    private List<Recording> items;
    private final OnRecordClickListener listener;

    public interface OnRecordClickListener {
        void onRecordClick(Recording recording);
    }

    public RecordsAdapter(List<Recording> items, OnRecordClickListener listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder holder, int position) {
        Recording item = items.get(position);
        // The cast cannot fail because onCreateViewHolder() only ever creates CallInfoViewHolder.
        CallInfoViewHolder vh = (CallInfoViewHolder) holder;
        vh.date.setText(DateTimeUtils.formatShortDateTime(item.getDate(), vh.date.getContext()));
        vh.duration.setText(DateTimeUtils.formatDuration(item.getDuration()));
        vh.callTypeImage.setImageDrawable(callTypeIcon(vh, item));
        vh.callTypeText.setText(callTypeText(vh, item));

        // Captures the item for this position. When a recycled holder is bound again, both
        // listeners are replaced with ones for the new item.
        final View.OnClickListener guard = view -> {
            if (listener != null) {
                listener.onRecordClick(item);
            }
        };
        vh.root.setOnClickListener(guard);
        vh.btnPlay.setOnClickListener(guard);
        // Set on every bind so the play button is visible on every row.
        vh.btnPlay.setVisibility(View.VISIBLE);
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int itemType) {

        // Inflates with the parent for layout params but attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_info_call, viewGroup, false);

        return new CallInfoViewHolder(view);
    }

    /**
     * Incoming and outgoing get their own labels. Missed, and any other type value such as a
     * rejected call, fall through to the missed label.
     */
    private String callTypeText(CallInfoViewHolder vh, Recording item) {
        String callTypeText;
        switch (item.getType()) {
            case CallLog.Calls.INCOMING_TYPE:
                callTypeText = vh.incomingText;
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                callTypeText = vh.outgoingText;
                break;
            case CallLog.Calls.MISSED_TYPE:
            default:
                callTypeText = vh.missedText;
                break;
        }
        return callTypeText;
    }

    /**
     * Uses the same mapping as callTypeText for icons; when a type is added, both switches must
     * change together.
     */
    private Drawable callTypeIcon(CallInfoViewHolder vh, Recording item) {
        Drawable callTypeIcon;
        switch (item.getType()) {
            case CallLog.Calls.INCOMING_TYPE:
                callTypeIcon = vh.incoming;
                break;
            case CallLog.Calls.OUTGOING_TYPE:
                callTypeIcon = vh.outgoing;
                break;
            case CallLog.Calls.MISSED_TYPE:
            default:
                callTypeIcon = vh.missed;
                break;
        }
        return callTypeIcon;
    }

    /**
     * Copies the list, so later changes to the caller's list do not reach the adapter.
     * notifyDataSetChanged then rebinds all rows.
     */
    public void setItems(List<Recording> items) {
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * This is the adapter's holder type parameter; the only subclass ever created is
     * CallInfoViewHolder.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    static class CallInfoViewHolder extends BaseViewHolder {
        @BindView(R.id.root) ViewGroup root;
        @BindView(R.id.call_type_image) ImageView callTypeImage;
        @BindView(R.id.call_type_text) TextView callTypeText;
        @BindView(R.id.call_date) TextView date;
        @BindView(R.id.call_duration) TextView duration;
        @BindView(R.id.btn_play) ImageView btnPlay;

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

        /**
         * ButterKnife.bind fills the annotated fields through
         * RecordsAdapter$CallInfoViewHolder_ViewBinding; that is why they are package-visible
         * rather than private.
         */
        public CallInfoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
