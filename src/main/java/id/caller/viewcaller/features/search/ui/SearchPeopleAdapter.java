/*
 * Adapter for the people search list, which mixes contact rows drawn in PeopleViewHolder with
 * action rows for the typed query drawn in ActionViewHolder. bindState supplies the matches, and
 * refreshItems appends the action rows from createItems. getItemViewType uses each row's kind to
 * choose the holder type. Contact rows highlight the matched name or number and open info or place
 * a call. Action rows send the current query and their action type to PersonActionListener when
 * tapped.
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
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaria.recorder.android9.R;

import app.calls.model.ContactItem;
import app.call.helpers.ContactPhotoLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import id.caller.viewcaller.features.search.model.ActionItem;
import id.caller.viewcaller.features.search.model.ActionType;
import id.caller.viewcaller.features.search.model.CallItem;
import id.caller.viewcaller.features.search.model.Match;

import java.util.ArrayList;
import java.util.List;

public class SearchPeopleAdapter extends HighlightingAdapter<SearchPeopleAdapter.SearchViewHolder> {
    /**
     * Receives every tap from both row types.
     */
    private final PersonActionListener listener;

    public SearchPeopleAdapter(PersonActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        // view type 1 is an action row, 0 is a contact row
        if (getItemViewType(position) == 1) {
            // The casts hold because onCreateViewHolder builds an ActionViewHolder for every kind
            // other than 0. A kind outside 0 and 1 is left unbound here.
            bindAction((ActionViewHolder) holder, position);
        } else if (getItemViewType(position) == 0) {
            bindPerson((PeopleViewHolder) holder, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The kind comes from the item itself, so the item at each position decides which holder
        // it gets.
        return items.get(position).getKind();
    }

    @Override
    protected void refreshItems() {
        // Blank or whitespace-only queries add no action rows. Otherwise the action rows follow
        // the search matches at the end of the list.
        if (query.trim().length() > 0) {
            items.addAll(createItems());
        }
    }

    /**
     * Builds the action rows in display order: caller-ID search, call, SMS and update contact. The
     * search row is skipped when searchState already holds this exact query's number. Example:
     * with query "555" and no searchState the result has four rows; once "555" is identified it
     * has three.
     */
    public List<ActionItem> createItems() {
        List<ActionItem> items = new ArrayList<>();
        //add action items
        boolean contains = searchState != null && searchState.number.equals(query);
        if (!contains)
            items.add(new ActionItem(ActionType.SEARCH_IN_CALLER_ID));

        // The call row carries the trimmed query, and bindAction casts the CALL row to this
        // CallItem.
        items.add(new CallItem(query.trim()));
        items.add(new ActionItem(ActionType.SEND_SMS));
        items.add(new ActionItem(ActionType.UPDATE_CONTACT));
        return items;
    }

    @Override
    @NonNull
    public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SearchViewHolder holder;
        // Kind 0 gets the contact layout. Every other kind, including values outside 0 and 1, gets
        // the action layout.
        if (viewType == 0) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_search, parent, false);
            holder = new PeopleViewHolder(view);
        } else {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.item_search_action, parent, false);
            holder = new ActionViewHolder(view);
        }

        return holder;
    }

    /**
     * Shows one contact match. The row item must be the search-model ContactItem wrapping an app
     * ContactItem, or the casts throw.
     */
    private void bindPerson(PeopleViewHolder holder, int position) {
        id.caller.viewcaller.features.search.model.ContactItem contactSearchItem =
                (id.caller.viewcaller.features.search.model.ContactItem) items.get(position);
        final ContactItem contact = (ContactItem) contactSearchItem.contact;
        Match match = contactSearchItem.match;
        ContactPhotoLoader.loadPhotoInto(contact.thumbUri, contact.photoBitmap, holder.photoholder, holder.photo);
        // Type 2 is a number match and type 1 a name match. The matched field is highlighted and
        // the other is set plainly; any other type sets neither text.
        if (match.getType() == 2) {
            highlightText(holder.highlightColor, holder.number, contact.subtitle, match);
            holder.name.setText(contact.name);
        } else if (match.getType() == 1) {
            highlightText(holder.highlightColor, holder.name, contact.name, match);
            holder.number.setText(contact.subtitle);
        }
        // The badge shows for contacts marked expanded, as the rows created by
        // onSearchStateChanged are.
        holder.identified.setVisibility(contact.expanded ? View.VISIBLE : View.GONE);

        // The row and the info button share one listener, so both open the contact's info.
        final View.OnClickListener clickListener = v -> listener.onInfoClick(contact);
        holder.root.setOnClickListener(clickListener);
        holder.btnInfo.setOnClickListener(clickListener);
        holder.btnCall.setOnClickListener(v -> listener.onCallClick(contact));
    }

    private void bindAction(ActionViewHolder holder, int position) {
        final ActionItem item = (ActionItem) items.get(position);
        // The lambda reads the query field when tapped, so it passes the query current at click
        // time, not the one at bind time.
        holder.root.setOnClickListener(v ->
                listener.onActionClick(query, item.actionType));
        switch (item.actionType) {
            case CALL:
                CallItem callItem = (CallItem) item;
                holder.photo.setVisibility(View.VISIBLE);
                holder.photo.setImageDrawable(holder.call);
                // callText is a format string filled with the CallItem's number.
                holder.name.setText(String.format(holder.callText, callItem.number));
                holder.loading.setVisibility(View.GONE);
                break;
            case SEND_SMS:
                holder.photo.setVisibility(View.VISIBLE);
                holder.photo.setImageDrawable(holder.sms);
                holder.name.setText(holder.smsText);
                holder.loading.setVisibility(View.GONE);
                break;
            case UPDATE_CONTACT:
                holder.photo.setVisibility(View.VISIBLE);
                holder.photo.setImageDrawable(holder.addContact);
                holder.name.setText(holder.addText);
                holder.loading.setVisibility(View.GONE);
                break;
            case SEARCH_IN_CALLER_ID:
                // INVISIBLE keeps the photo's space in the layout while the loading indicator is
                // shown.
                holder.photo.setVisibility(View.INVISIBLE);
                holder.name.setText(holder.searching);
                holder.loading.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the root and name views present in both row layouts.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.root)
        ViewGroup root;
        @BindView(R.id.name)
        TextView name;

        public SearchViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class PeopleViewHolder extends SearchViewHolder {
        @BindView(R.id.photo)
        CircleImageView photo;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.btn_info)
        View btnInfo;
        @BindView(R.id.btn_call)
        View btnCall;
        @BindView(R.id.auto_badge)
        ImageView identified;

        @BindColor(R.color.colorPrimary)
        int highlightColor;
        @BindDrawable(R.drawable.avatar_old)
        Drawable photoholder;

        public PeopleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ActionViewHolder extends SearchViewHolder {
        @BindView(R.id.photo)
        ImageView photo;
        @BindView(R.id.loading)
        View loading;

        @BindDrawable(R.drawable.new_call_recent)
        Drawable call;
        @BindDrawable(R.drawable.ic_chat)
        Drawable sms;
        @BindDrawable(R.drawable.ic_add)
        Drawable addContact;
        @BindString(R.string.send_sms_message)
        String smsText;
        @BindString(R.string.call)
        String callText;
        @BindString(R.string.add_to_contacts)
        String addText;
        @BindString(R.string.searching)
        String searching;

        public ActionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks from the rows. onCallClick and onInfoClick receive the contact shown;
     * onActionClick receives the query and the tapped action.
     */
    public interface PersonActionListener {
        void onCallClick(ContactItem contact);

        void onActionClick(String query, ActionType actionType);

        void onInfoClick(ContactItem contact);
    }
}
