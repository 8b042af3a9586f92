/*
 * Shows MediaEntry items as recording rows under sticky date headers, with a fast-scroll label and
 * a selection highlight, and forwards every tap to a RecordingItemListener. updateRecordings and
 * updateSelection compare the incoming list with the current one. A change of exactly one item
 * notifies one row; any other change redraws everything. Rows are located by their getLastPlayed
 * value, which acts as the entry's identity within the list. The selection is kept as a copy and
 * read at bind time to choose each row's background.
 */
package id.caller.viewcaller.main.recorder.presentation.ui;

import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import com.eltaria.recorder.android9.R;
import com.l4digital.fastscroll.FastScroller;

import app.call.helpers.ContactPhotoLoader;
import app.data.model2.MediaEntry;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecordingAdapter extends RecyclerView.Adapter<RecordingAdapter.RecordingViewHolder>
        implements StickyRecyclerHeadersAdapter<RecordingAdapter.HeaderViewHolder>,
        FastScroller.SectionIndexer {

    /**
     * Starts as the list given to the constructor; updateRecordings later swaps in copies, except
     * on a single removal, where this list is edited in place.
     */
    private List<MediaEntry> recordings;
    /**
     * Compared with contains, so membership depends on MediaEntry equality.
     */
    private List<MediaEntry> selectedRecordings;
    private final RecordingItemListener listener;

    RecordingAdapter(RecordingItemListener listener, List<MediaEntry> recordings) {
        this.listener = listener;
        this.recordings = recordings;
        selectedRecordings = new ArrayList<>();
    }

    @NotNull
    @Override
    public RecordingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording, parent, false);
        return new RecordingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecordingViewHolder holder, int position) {
        MediaEntry entry = recordings.get(position);
        holder.name.setText(displayName(entry));
        holder.time.setText(entry.getTime());
        holder.duration.setText(entry.getAlbum());
        holder.identified.setVisibility(entry.isIdentified() ? View.VISIBLE : View.GONE);

        bindTypeIcon(holder, entry.getCallType());
        ContactPhotoLoader.loadPhotoInto(entry.getCoverUri(), entry.getCover(), holder.photoholder, holder.photo);

        // Listeners are set on every bind because holders are reused, and each lambda captures
        // this entry. Long-click returns the listener's result, which tells the view whether the
        // press was handled.
        holder.btnPlay.setOnClickListener(view -> listener.playRecording(entry));
        holder.btnShare.setOnClickListener(view -> listener.shareRecording(entry));
        holder.frame.setOnLongClickListener(view -> listener.onItemLongClick(entry));
        holder.photo.setOnLongClickListener(view -> listener.onItemLongClick(entry));
        holder.frame.setOnClickListener(view -> listener.onItemClick(entry));
        holder.photo.setOnClickListener(view -> listener.onPhotoClick(entry));
        // The background is picked at bind time, so notifyItemChanged on one row is enough to
        // redraw its highlight.
        updateSelectionBackground(holder, entry);
    }

    private void bindTypeIcon(RecordingViewHolder holder, int type) {
        switch (type) {
            case CallLog.Calls.OUTGOING_TYPE:
                holder.type.setImageDrawable(holder.outgoing);
                break;
            case CallLog.Calls.INCOMING_TYPE:
                holder.type.setImageDrawable(holder.incoming);
                break;
            default:
                holder.type.setImageDrawable(null);
                break;
        }
    }

    /**
     * A size difference of exactly one is treated as a single insert or removal. Any other
     * difference, same-size updates included, replaces the list and redraws all rows. With 10 old
     * and 9 new entries, the first old entry missing from the new list is removed and its row
     * notified. With 10 old and 12 new, the whole list resets.
     */
    public void updateRecordings(List<MediaEntry> newRecordings) {
        int prevSize = this.recordings.size();
        int newSize = newRecordings.size();
        if (Math.abs(prevSize - newSize) == 1) {
            // if one item was added or deleted, then don't reset the adapter, just update the correct position
            if (newSize < prevSize) {
                for (MediaEntry prevRecording : this.recordings) {
                    if (!newRecordings.contains(prevRecording)) {
                        // The position is looked up while the entry is still in the list, before
                        // it is removed.
                        int removedIndex = findPosition(prevRecording.getLastPlayed());
                        // Only this entry is taken out; the rest of the old list is kept instead
                        // of being replaced by newRecordings.
                        this.recordings.remove(prevRecording);
                        notifyItemRemoved(removedIndex);
                        break;
                    }
                }
            } else {
                for (MediaEntry newRec : newRecordings) {
                    // Copying newRecordings in before the search makes findPosition return the
                    // entry's index in the new order.
                    if (!recordings.contains(newRec)) {
                        recordings = new ArrayList<>(newRecordings);
                        int addedIndex = findPosition(newRec.getLastPlayed());
                        notifyItemInserted(addedIndex);
                    }
                }
            }
        } else {
            // Same-size updates also land here, so changed items at an unchanged length trigger a
            // full redraw.
            this.recordings = new ArrayList<>(newRecordings);
            notifyDataSetChanged();
        }
    }

    private String displayName(MediaEntry entry) {
        // A null or empty name falls back to the number.
        return TextUtils.isEmpty(entry.getName()) ? entry.getNumber() : entry.getName();
    }

    private void updateSelectionBackground(RecordingViewHolder holder, MediaEntry entry) {
        if (selectedRecordings.contains(entry)) {
            holder.frame.setBackground(holder.selectedBackground);
        } else {
            holder.frame.setBackground(holder.defaultBackground);
        }
    }

    /**
     * Over the entries currently shown, this collects those leaving the selection and those
     * joining it. Exactly one change notifies only that row; zero or several changes redraw
     * everything. For example, going from {A} to {A, B} is one change, so only B's row updates,
     * while {A} to {B} is two changes and redraws all.
     */
    public void updateSelection(List<MediaEntry> newSelected) {
        List<MediaEntry> newSelectedItems = new ArrayList<>();
        List<MediaEntry> deSelectedItems = new ArrayList<>();

        for (MediaEntry entry : recordings) {
            if (selectedRecordings.contains(entry) && !newSelected.contains(entry)) {
                deSelectedItems.add(entry);
            } else if (!selectedRecordings.contains(entry) && newSelected.contains(entry)) {
                newSelectedItems.add(entry);
            }
        }

        boolean singleChangeOfSelected = (newSelectedItems.size() + deSelectedItems.size()) == 1;

        // Stored before any notice so rebound rows read the new selection in
        // updateSelectionBackground.
        this.selectedRecordings = new ArrayList<>(newSelected);

        if (singleChangeOfSelected) {
            for (MediaEntry entry : deSelectedItems) {
                // With a total of one change, only one of these two loops runs, and it runs once.
                int pos = findPosition(entry.getLastPlayed());
                notifyItemChanged(pos);
            }
            for (MediaEntry entry : newSelectedItems) {
                int pos = findPosition(entry.getLastPlayed());
                notifyItemChanged(pos);
            }
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public long getHeaderId(int i) {
        // CallLogMapper keeps the day count in duration and the date label in lyrics.
        return recordings.get(i).getDuration();
    }

    /**
     * A linear scan that returns the first index whose getLastPlayed equals the given value, or -1
     * if none does.
     */
    private int findPosition(long createdTimeMillis) {
        for (int x = 0; x < recordings.size(); x++) {
            if (recordings.get(x).getLastPlayed() == createdTimeMillis) {
                return x;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return recordings.size();
    }

    @Override
    public String getSectionText(int i) {
        // A negative position or an empty list yields an empty label instead of an index error.
        if (i < 0 || recordings.size() == 0) return "";
        return recordings.get(i).getLyrics();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        holder.date.setText(recordings.get(position).getLyrics());
    }

    /**
     * The boolean from onItemLongClick is returned from the row's long-click handler, so true
     * marks the press as handled.
     */
    public interface RecordingItemListener {
        void shareRecording(MediaEntry entry);

        void onPhotoClick(MediaEntry entry);

        boolean onItemLongClick(MediaEntry entry);

        void playRecording(MediaEntry entry);

        void onItemClick(MediaEntry entry);
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching binding class,
     * and each view id must exist in item_recording or creation throws.
     */
    static class RecordingViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.frame)
        ViewGroup frame;
        @BindView(R.id.photo)
        CircleImageView photo;
        @BindView(R.id.call_type)
        ImageView type;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.duration)
        TextView duration;
        @BindView(R.id.auto_badge)
        ImageView identified;
        @BindView(R.id.btn_play)
        ImageView btnPlay;
        @BindView(R.id.btn_share)
        ImageView btnShare;
        @BindDrawable(R.drawable.avatar_old)
        Drawable photoholder;
        @BindDrawable(R.drawable.new_call_made)
        Drawable outgoing;
        @BindDrawable(R.drawable.new_call_received_gray)
        Drawable incoming;
        @BindDrawable(R.drawable.background_call)
        Drawable defaultBackground;
        @BindDrawable(R.drawable.background_call_selected)
        Drawable selectedBackground;

        public RecordingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header)
        TextView date;

        public HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
