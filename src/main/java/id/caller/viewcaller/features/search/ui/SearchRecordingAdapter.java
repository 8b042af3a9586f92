/*
 * Adapter for the recordings search list, with one row layout for every item. Each item is a
 * search-model ContactItem whose contact is a MediaEntry. The row shows the entry's name, artist
 * and album text, its cover or a placeholder, and a call-direction icon taken from getPosition. A
 * type-1 match colors the matched part of the name. Taps and long presses go straight to
 * RecordingActionListener. refreshItems stays empty, so bindState shows the results exactly as
 * given.
 */
package id.caller.viewcaller.features.search.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaria.recorder.android9.R;

import app.data.model2.MediaEntry;
import app.call.helpers.ContactPhotoLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import id.caller.viewcaller.features.search.model.ContactItem;
import id.caller.viewcaller.features.search.model.Match;

import logging.core.Logger;

public class SearchRecordingAdapter extends HighlightingAdapter<SearchRecordingAdapter.SearchRecordingViewHolder> {
    private final RecordingActionListener listener;

    public SearchRecordingAdapter(RecordingActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchRecordingViewHolder holder, int position) {
        // A failing cast or accessor during binding is logged instead of crashing the list. The
        // row keeps whatever was bound before the failure.
        try {
            ContactItem contactItem = (ContactItem) items.get(position);
            final MediaEntry recording = (MediaEntry) contactItem.contact;
            Match match = contactItem.match;
            holder.name.setText(recording.getName());
            holder.time.setText(recording.getArtist());
            holder.duration.setText(recording.getAlbum());
            bindType(holder, recording.getPosition());

            ContactPhotoLoader.loadPhotoInto(recording.getCoverUri(), recording.getCover(),
                    holder.photoholder,
                    holder.photo);
            // Only name matches are colored. The name was set plainly above, and highlightText
            // replaces it with the spanned copy; other match types keep the plain name.
            if (match.getType() == 1)
                highlightText(holder.highlightColor, holder.name, recording.getName(), match);

            holder.btnPlay.setOnClickListener(v -> listener.onPlayClick(recording));
            holder.btnShare.setOnClickListener(v -> listener.onShareClick(recording));
            // The long-press result comes from the listener, so the listener decides whether the
            // press is consumed. Frame and photo share it.
            holder.frame.setOnLongClickListener(v -> listener.onRecordingLongClick(recording));
            holder.photo.setOnLongClickListener(v -> listener.onRecordingLongClick(recording));

            holder.frame.setOnClickListener(v -> listener.onFrameClick(recording));
            holder.photo.setOnClickListener(v -> listener.onPhotoClick(recording));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    @Override
    @NonNull
    public SearchRecordingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is used only for layout params, not attached. viewType is ignored since there
        // is one layout.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_recording, parent, false);
        return new SearchRecordingViewHolder(view);
    }

    /**
     * Picks the direction icon from the MediaEntry's getPosition value.
     */
    private void bindType(SearchRecordingViewHolder holder, int typeValue) {
        // 1 shows the incoming icon and 2 the outgoing one; other values clear the icon.
        switch (typeValue) {
            case 1:
                holder.type.setImageDrawable(holder.incoming);
                break;
            case 2:
                holder.type.setImageDrawable(holder.outgoing);
                break;
            default:
                holder.type.setImageDrawable(null);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holder for item_recording rows.
     */
    static class SearchRecordingViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.btn_play)
        ImageView btnPlay;
        @BindView(R.id.btn_share)
        ImageView btnShare;

        @BindColor(R.color.colorPrimary)
        int highlightColor;
        @BindDrawable(R.drawable.new_call_received_gray)
        Drawable incoming;
        @BindDrawable(R.drawable.new_call_made)
        Drawable outgoing;
        @BindDrawable(R.drawable.avatar_old)
        Drawable photoholder;
        @BindDrawable(R.drawable.background_call)
        Drawable defaultBackground;

        public SearchRecordingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives every row action. onRecordingLongClick returns whether the long press was handled.
     */
    public interface RecordingActionListener {
        void onPlayClick(MediaEntry item);

        void onShareClick(MediaEntry item);

        boolean onRecordingLongClick(MediaEntry item);

        void onFrameClick(MediaEntry item);

        void onPhotoClick(MediaEntry recording);
    }
}
