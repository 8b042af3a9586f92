/*
 * Feeds the recent-calls list one page at a time. setItems keeps a copy of every group, but only
 * the first page × 25 groups become rows. While groups remain, or while the footer is on, one
 * extra loading row follows at position loadedCount. Binding that row raises loadRequested, and a
 * 500 ms poll turns the flag into the next page. Once everything is shown with the footer on, the
 * poll calls presenter.refresh() instead. The same groups drive the sticky date headers and the
 * fast scroller's bubble text, and row taps go out through RowActionListener.
 */
package id.caller.viewcaller.main.recent.presentation.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.provider.CallLog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaria.recorder.android9.R;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.l4digital.fastscroll.FastScroller;

import app.paging.Refreshable;
import app.calls.model.CallsGroup;
import app.call.helpers.DateTimeUtils;
import app.call.helpers.ContactPhotoLoader;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.BaseViewHolder> implements StickyRecyclerHeadersAdapter<RecentAdapter.HeaderViewHolder>, FastScroller.SectionIndexer {

    /**
     * Receives every row action; RecentFragment passes itself here.
     */
    private final RowActionListener listener;
    /**
     * Holds the full data set; only the first loadedCount entries are shown as rows.
     */
    private List<CallsGroup> items = new ArrayList<>();
    /**
     * Starts at 1; each increment exposes up to 25 more groups.
     */
    private int page = 1;
    private int loadedCount = 0;
    private boolean hasMore = false;
    /**
     * RecyclerView rejects data-change notifications while it is laying out. For that reason
     * binding the loading row only raises this flag, and the poll does the notifying later.
     */
    private boolean loadRequested = false;
    private volatile boolean loading = false;
    /**
     * While true, the loading row stays after the last group, so reaching the end asks the
     * presenter for fresh data.
     */
    private boolean hasFooter = false;
    private final Refreshable presenter;
    /**
     * The Handler is built with no Looper, so it posts to the looper of the constructing thread,
     * which is onCreateView's thread.
     */
    private final Handler handler = new Handler();

    /**
     * Each method receives the CallsGroup of the row the user acted on.
     */
    public interface RowActionListener {
        void callContact(CallsGroup contact);

        void openContactInfo(CallsGroup contact);

        void playRecording(String number, CallsGroup contact);

        void showContextMenu(CallsGroup contact, View button);
    }


    /**
     * Polling starts at once and lasts until the adapter is detached from its RecyclerView.
     */
    public RecentAdapter(RowActionListener listener, Refreshable presenter) {
        this.listener = listener;
        this.presenter = presenter;
        startPolling();
    }

    /**
     * Clamps the page to the data. With 60 groups, page 2 gives 50 and page 3 gives min(75, 60) =
     * 60.
     */
    private void updateLoadedCount() {
        loadedCount = page * 25;
        if (loadedCount > items.size()) {
            loadedCount = items.size();
        }
    }

    /**
     * hasMore stays true while groups sit beyond loadedCount. For example, 60 groups on page 2
     * gives 50 < 60.
     */
    private void updateHasMore() {
        updateLoadedCount();
        hasMore = loadedCount < items.size();
    }

    // Every 500 ms checks whether the footer row has asked for the next page
    private void startPolling() {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // Traced with 60 groups on page 1: loadedCount is 25, page 2 raises it to 50, and
                // the 25 new rows are redrawn.
                if (loadRequested && !loading) {
                    loadRequested = false;
                    loading = true;
                    page++;
                    int count = loadedCount;
                    updateHasMore();
                    // Skips the redraw when the page grew without adding rows, as happens once
                    // every group is already shown.
                    if (loadedCount - count > 0) {
                        notifyDataSetChanged();
                    }
                    // This runs on the same tick that reveals the last groups (60 groups, page 3).
                    // It runs again on each later bind of the loading row while the footer stays
                    // on.
                    if (!hasMore && hasFooter) {
                        presenter.refresh();
                    }
                    loading = false;
                }
                // Reposts itself, so the check runs every 500 ms until the list lets the adapter go.
                postDelayed(this);
            }
        };
        postDelayed(r);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the loading row, which can only sit at index loadedCount; every other position
        // is a call group.
        return position == loadedCount ? 1 : 0;
    }

    private String getNumber(CallsGroup contact) {
        return contact.number;
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new RecentAdapter.LoadingViewHolder(loadingView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_contact, parent, false);
        return new RecentAdapter.ItemViewHolder(view);
    }

    /**
     * Every poll tick is scheduled through here, 500 ms apart.
     */
    private void postDelayed(Runnable r) {
        handler.postDelayed(r, 500);
    }

    @Override
    public void onDetachedFromRecyclerView(@NotNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // The poll ends with the list (onCreateView builds a new adapter), so neither the adapter
        // nor its fragment stays reachable from the main thread's queue.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBindViewHolder(@NotNull final BaseViewHolder holder, int position) {
        // Each branch below sets visibility and listeners both ways, because a recycled holder
        // keeps whatever the previous row left in it.
        if (getItemViewType(position) == 0) {
            final ItemViewHolder item = (ItemViewHolder) holder;

            final CallsGroup contact = items.get(position);
            item.name.setText(getDisplayName(contact));
            item.name.requestLayout();

            // The loader gets both the URI and the cached bitmap, with the placeholder avatar as a
            // fallback.
            ContactPhotoLoader.loadPhotoInto(contact.photoUri, contact.photoBitmap, item.placeholder, item.photo);

            item.date.setText(contact.time);

            item.status.setImageDrawable(getCallTypeIcon(item, contact));

            item.status.setVisibility(View.VISIBLE);
            item.date.setVisibility(View.VISIBLE);

            item.photo.setOnClickListener(v -> listener.openContactInfo(contact));
            item.btnInfo.setVisibility(View.GONE);
            item.btnCall.setOnClickListener(v -> listener.callContact(contact));
            // Call contact on tap
            item.frame.setOnClickListener(v -> listener.callContact(contact));
            item.frame.setOnLongClickListener(v -> {
                listener.showContextMenu(contact, item.name);
                return true;
            });

            // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
            // between pinned and unpinned groups.
            if(contact.pinned) {
                item.btnAuto.setVisibility(View.VISIBLE);
            } else {
                item.btnAuto.setVisibility(View.INVISIBLE);
            }

            if (contact.contacts.size() > 0) {
                // The duration is shown only when the group has a single recording
                if (contact.contacts.size() == 1) {
                    // The single recording is fetched through the first millisDates entry, and its
                    // duration is shown as a clock string.
                    item.duration.setText(DateTimeUtils.formatClock(contact.contacts.get(contact.millisDates.get(0)).getDuration()));
                    item.duration.setVisibility(View.VISIBLE);
                } else {
                    item.duration.setVisibility(View.GONE);
                }
                item.btnPlay.setOnClickListener(v -> listener.openContactInfo(contact));
                item.btnPlay.setVisibility(View.VISIBLE);
                // Play the recording, or pick one first when there are several
                item.btnPlay.setOnClickListener(v -> {
                    // Passes the contact name as the label, or the number when the group has no
                    // name.
                    listener.playRecording(contact.name != null ? contact.name : getNumber(contact), contact);
                });

            } else {
                item.duration.setVisibility(View.GONE);
                item.btnPlay.setVisibility(View.GONE);
            }
        } else {
            // Binding the loading row means the user has reached the end of the shown rows. The
            // poll acts on this within 500 ms.
            loadRequested = true;
        }
    }

    /**
     * For example, a group of size 3 with no name shows its number followed by (3).
     */
    private String getDisplayName(CallsGroup contact) {
        String name = contact.name != null ? contact.name : getNumber(contact);
        return contact.size > 1 ? name + " (" + contact.size + ")" : name;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows with the same dateId share one sticky header. The loading row has no group behind
        // it and returns -1 instead.
        return getItemViewType(position) == 1 ? -1 : items.get(position).dateId;
    }

    public void removeItem(CallsGroup contact) {
        // The index is read before removal, because afterwards the group can no longer be found. A
        // group that is not in the list changes nothing.
        int index = items.indexOf(contact);
        if (items.remove(contact)) {
            // Recomputing keeps loadedCount within the shorter list. For example, 10 groups all
            // shown drop to 9.
            updateLoadedCount();
            notifyItemRemoved(index);
        }
    }

    private Drawable getCallTypeIcon(ItemViewHolder viewHolder, CallsGroup contact) {
        // Only the group's first call type picks the icon, so types must not be empty. Missed
        // calls and any unknown type both get the missed icon.
        switch (contact.types.get(0)) {
            case CallLog.Calls.INCOMING_TYPE:
                return viewHolder.incoming;
            case CallLog.Calls.OUTGOING_TYPE:
                return viewHolder.outgoing;
            case CallLog.Calls.MISSED_TYPE:
            default:
                return viewHolder.missed;
        }
    }

    public void setItems(List<CallsGroup> items, boolean resetPage, boolean disableFooter){
        // The copy keeps later changes to the caller's list from altering rows the adapter has
        // already reported.
        this.items = new ArrayList<>(items);
        this.hasFooter = !disableFooter;
        // Without resetPage the current page is kept, so a reload does not shrink the list back to
        // 25 rows.
        if(resetPage) {
            this.page = 1;
        }
        updateHasMore();
        notifyDataSetChanged();
    }

    @Override
    public String getSectionText(int position) {
        // Returns empty bubble text for the loading row and for position -1, neither of which has
        // a group.
        if (getItemViewType(position) == 1 || position == -1) {
            return "";
        }
        return items.get(position).date;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
        ViewCompat.setLayoutDirection(view, ViewCompat.LAYOUT_DIRECTION_INHERIT);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder holder, int position) {
        holder.date.setText(items.get(position).date);
    }

    @Override
    public int getItemCount() {
        // Counts one extra row while groups remain beyond loadedCount or the footer is on. For
        // example, 60 groups on page 1 give 26 rows; 60 of 60 shown without a footer give 60.
        return loadedCount + (loadedCount >= items.size() && !hasFooter ? 0 : 1);
    }

    /**
     * ButterKnife.bind in BaseViewHolder fills these view and icon fields.
     */
    static class ItemViewHolder extends BaseViewHolder {
        @BindView(R.id.contact_title)
        TextView name;

        @BindView(R.id.frame_contact)
        ViewGroup frame;

        @BindView(R.id.contact_date)
        TextView date;

        @BindView(R.id.duration)
        TextView duration;

        @BindView(R.id.status_image)
        ImageView status;

        @BindView(R.id.contact_photo)
        ImageView photo;

        @BindView(R.id.btn_play)
        ImageView btnPlay;

        @BindView(R.id.btn_info)
        ImageView btnInfo;

        @BindView(R.id.btn_call)
        ImageView btnCall;

        @BindView(R.id.auto_badge)
        ImageView btnAuto;

        @BindDrawable(R.drawable.avatar_old)
        Drawable placeholder;

        @BindDrawable(R.drawable.new_call_received_gray)
        Drawable incoming;

        @BindDrawable(R.drawable.new_call_made)
        Drawable outgoing;

        @BindDrawable(R.drawable.new_call_missed)
        Drawable missed;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.header)
        TextView date;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds the annotated fields of whichever subclass is built, so ItemViewHolder needs no
     * binding call of its own.
     */
    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

    /**
     * Holds the loading row, whose bind only raises loadRequested.
     */
    static class LoadingViewHolder extends BaseViewHolder {
        public LoadingViewHolder(View v) {
            super(v);
        }
    }


}
