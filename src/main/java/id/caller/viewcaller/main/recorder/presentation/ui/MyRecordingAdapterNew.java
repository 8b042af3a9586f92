/*
 * Shows Recording items as list rows, filling each row's name, time, duration, call-type icon and
 * badge, and routes play, share, delete and refresh taps. Rows are grouped under sticky headers by
 * each recording's header id. The list given to the constructor is kept by reference and is
 * emptied in place by clearRecordings, so the caller and the adapter share it. A recording with no
 * file record gets a refresh action in place of playback; that action asks the listener to reload.
 */
package id.caller.viewcaller.main.recorder.presentation.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import com.eltaria.recorder.android9.R;
import com.eltaria.recorder.android9.dialer.download_service.RecordingFileSaver;
import com.eltaria.recorder.android9.dialer.download_service.RecordingRequests;
import com.eltaria.recorder.android9.dialer.download_service.model.Recording;
import com.l4digital.fastscroll.FastScroller;

import app.call.helpers.ActivityUtils;
import app.call.helpers.DateTimeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import logging.core.Logger;

import org.jetbrains.annotations.NotNull;

/**
 * Lists Recording items under sticky date headers. getHeaderValue also supplies the fast scroller's
 * section label, so headers and scroll labels always match.
 */
public class MyRecordingAdapterNew extends RecyclerView.Adapter<MyRecordingAdapterNew.RecordingViewHolder>
        implements StickyRecyclerHeadersAdapter<MyRecordingAdapterNew.HeaderViewHolder>,
        FastScroller.SectionIndexer {

    /**
     * Held by reference, not copied, so clearRecordings also empties the caller's list.
     */
    private List<Recording> recordings;
    private final RecordingActionListener listener;
    private Context context;
    /**
     * Passed unchanged to RecordingRequests.deleteRecordingFile on each delete tap.
     */
    private String deleteKey;

    MyRecordingAdapterNew(RecordingActionListener listener, Context context, List<Recording> recordings, String deleteKey) {
        this.context = context;
        this.recordings = recordings;
        this.deleteKey = deleteKey;
        this.listener = listener;
    }

    void clearRecordings() {
        // The size is read before clearing so the removal notice covers every old row; an empty
        // list gives a zero-length range.
        int length = recordings.size();
        recordings.clear();
        notifyItemRangeRemoved(0, length);
    }

    @NotNull
    @Override
    public RecordingViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The parent supplies layout params only; RecyclerView attaches the row itself, hence
        // attachToRoot false.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recording, parent, false);
        return new RecordingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NotNull RecordingViewHolder holder, int position) {
        Recording recording = recordings.get(position);
        holder.time.setText(recording.getFormattedTime());
        holder.duration.setText(DateTimeUtils.formatDuration(recording.getDuration()));
        holder.identified.setVisibility(recording.isAutoIdentified() ? View.VISIBLE : View.GONE);

        bindTypeIcon(holder, recording.getCallType());

        // The shown name rises in priority from file record to number to caller name. With an
        // empty caller name and number 555 the row shows 555; once both are set, the caller name
        // wins.
        String name = recording.getFileRecord();

        String phoneNumber = recording.getTargetNumber();
        String contactName = recording.getCallerName();
        String expectedFileName = recording.getFormattedDate();

        if (!TextUtils.isEmpty(phoneNumber)) name = phoneNumber;
        if (!TextUtils.isEmpty(contactName)) name = contactName;

        // A missing path is built from the name chosen above and written back into the Recording
        // itself, so later binds see it. With name 555 the path becomes the recordings directory
        // plus rec[555, formatted date].mp3.
        if (TextUtils.isEmpty(recording.getFilePath())) {
            String fileName = "rec[" + name + ", " + expectedFileName + "].mp3";
            recording.setFilePath(RecordingFileSaver.recordingsDirectory + "/" + fileName);
            Logger.warn("was empty recording.getFilePath() %s", recording.getFilePath());

        }

        holder.name.setText(name);

        // Listeners are set again on every bind because holders are reused; each lambda captures
        // this recording, so a reused row acts only on the item it now shows.
        holder.btnDelete.setOnClickListener(view -> RecordingRequests.deleteRecordingFile(deleteKey, recording));
        holder.btnPlay.setOnClickListener(view -> playRecording(recording));
        holder.btnShare.setOnClickListener(view -> listener.shareRecording(recording));

        // With no file record there is nothing to play yet. Play and share stay visible, but they
        // and the row frame are rebound below to the refresh action, replacing the play and share
        // listeners set above, and the duration is hidden.
        if (TextUtils.isEmpty(recording.getFileRecord())) {
            Logger.warn("empty filePath %s", recording);
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.btnPlay.setVisibility(View.VISIBLE);
            holder.btnShare.setVisibility(View.VISIBLE);
            holder.duration.setVisibility(View.GONE);

            View.OnClickListener onClickListener =  view -> {
                // Without network the tap only shows a toast and leaves the buttons unchanged.
                if (!ActivityUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The buttons give way to the spinner before the refresh is requested. The spinner
                // stays until the row is bound again, since only onBindViewHolder hides it.
                holder.btnPlay.setVisibility(View.INVISIBLE);
                holder.btnShare.setVisibility(View.INVISIBLE);
                holder.progressBar.setVisibility(View.VISIBLE);
                Toast.makeText(context, "Refreshing…", Toast.LENGTH_SHORT).show();
                listener.refreshRecording();
            };
            holder.frame.setOnClickListener(onClickListener);
            holder.btnPlay.setOnClickListener(onClickListener);
            holder.btnShare.setOnClickListener(onClickListener);
        } else {
            // Both branches set every visibility, so a reused holder never keeps the spinner or
            // hidden duration left by another recording.
            holder.progressBar.setVisibility(View.INVISIBLE);
            holder.btnPlay.setVisibility(View.VISIBLE);
            holder.btnShare.setVisibility(View.VISIBLE);
            holder.duration.setVisibility(View.VISIBLE);
            holder.frame.setOnClickListener(view -> playRecording(recording));
        }
    }

    /**
     * Only outgoing and incoming types set an icon. Any other type clears the image.
     */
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

    @Override
    public long getHeaderId(int i) {
        // Adjacent rows with equal ids share one sticky header.
        return recordings.get(i).getHeaderId();
    }

    /**
     * An exception thrown by the listener is logged and shown as a toast with its message, so it
     * does not leave the click handler.
     */
    private void playRecording(Recording recording) {
        Logger.debug("getFilePath %s", recording.getFilePath());

        try {
            listener.playRecording(recording);
        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.error(ex, "onPlayClickedNew");
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public int getItemCount() {
        return recordings.size();
    }

    @Override
    public String getSectionText(int i) {
        // A negative position or an empty list yields an empty label instead of an index error.
        if (i < 0 || recordings.size() == 0) return "";
        return recordings.get(i).getHeaderValue();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        holder.date.setText(recordings.get(position).getHeaderValue());
    }


    /**
     * ButterKnife.bind in the constructor fills these fields through the matching binding class,
     * so each view id must exist in item_recording or holder creation throws.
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
        @BindView(R.id.btn_delete)
        ImageView btnDelete;
        @BindView(R.id.downloading_spinner)
        ProgressBar progressBar;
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

        RecordingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header)
        TextView date;

        HeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * refreshRecording passes no recording; the row that was tapped is not handed on.
     */
    public interface RecordingActionListener {
        void shareRecording(Recording recording);
        void playRecording(Recording recording);
        void refreshRecording();
    }
}
