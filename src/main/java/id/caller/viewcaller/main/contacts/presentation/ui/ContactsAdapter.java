/*
 * Feeds a RecyclerView of contacts laid out as favorites, then at most ten recent contacts, then a
 * header item and every contact sorted by name. setContacts and setRecentContacts replace their
 * source lists and call rebuildItems, which flattens them into displayItems, the single list that
 * positions, view types, sticky header ids and fast-scroll labels are all read from. Sort and
 * name-format settings are read from AppConfigPrefs at construction and again in refresh(), and
 * the cached copies decide how contacts are sorted, grouped and named. Clicks on a row are passed
 * to the ContactClickListener.
 */
package id.caller.viewcaller.main.contacts.presentation.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.calls.model.ContactItem;
import app.calls.model.SectionItem;
import app.calls.model.TypedItem;
import app.preferences.AppConfigPrefs;
import app.call.helpers.ContactPhotoLoader;

import butterknife.BindDimen;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaria.recorder.android9.R;
import com.l4digital.fastscroll.FastScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.core.Logger;

import org.jetbrains.annotations.NotNull;

import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.BaseViewHolder> implements StickyRecyclerHeadersAdapter<ContactsAdapter.HeaderViewHolder>, FastScroller.SectionIndexer {
    private final ContactClickListener listener;
    private final AppConfigPrefs settings;
    /**
     * Last sort and display settings applied; refresh() compares fresh settings with these to
     * decide whether to re-sort or just redraw.
     */
    private int lastSortOrder;
    private int lastDisplayFormat;

    /**
     * Flat list the RecyclerView shows; rebuilt as a whole, never edited in place.
     */
    private List<TypedItem> displayItems = new ArrayList<>();
    private List<ContactItem> favorites = new ArrayList<>();
    private List<ContactItem> recentContacts = new ArrayList<>();
    private List<ContactItem> remainingContacts = new ArrayList<>();

    public ContactsAdapter(ContactClickListener listener, AppConfigPrefs settings) {
        this.listener = listener;
        this.settings = settings;
        lastSortOrder = settings.getSortOrder();
        lastDisplayFormat = settings.getDisplayOrder();
    }

    /**
     * Position of the last favorite row, given that favorites come first; for 3 favorites it is 2,
     * and with none it returns 0.
     */
    private int lastFavoriteIndex() {
        return favorites.size() > 0 ? favorites.size() - 1 : 0;
    }

    /**
     * Position of the last recent row, capped at ten recent rows. With 3 favorites and 15 recent:
     * 2 + 10 - 0 = 12, covering positions 3 to 12. With no favorites and 5 recent: 0 + 5 - 1 = 4.
     * Returns 0 when there are no recent contacts.
     */
    private int lastRecentIndex() {
        int recent = recentContacts.size() < 10 ? recentContacts.size() : 10;
        return recentContacts.size() > 0 ?
                lastFavoriteIndex() + recent - (favorites.size() > 0 ? 0 : 1) : 0;
    }

    /**
     * Order is fixed: favorites, up to ten recent contacts, a kind-3 header item only when there
     * are remaining contacts, then the remaining contacts. Callers must sort remainingContacts
     * first, since it is appended as is.
     */
    private void rebuildItems() {
        displayItems = new ArrayList<>();
        // add favorites
        displayItems.addAll(favorites);
        // add frequently used (take max 10 records)
        for (int i = 0; i < 10 && i < recentContacts.size(); i++) {
            if (recentContacts.get(i).thumbUri != null) {
                Logger.tag("ContactsAdapter").d("URI %s %s",  i, recentContacts.get(i).thumbUri);
            }
            displayItems.add(recentContacts.get(i));
        }
        // add all contacts
        if (remainingContacts.size() > 0) {
            SectionItem header = new SectionItem();
            header.kind = 3;
            displayItems.add(header);
        }
        displayItems.addAll(remainingContacts);
    }

    /**
     * Kind and title are set from the same key the comparator uses, so rows of one section stay
     * next to each other. Sorting by alternativeName falls back to the name when it is null.
     */
    private void sortRemaining() {
        for (ContactItem item : remainingContacts) {
            assignSection(item);
        }
        // Null names sort before any non-null name, and names compare case-insensitively, so "bob"
        // lands between "Anna" and "Carl".
        Collections.sort(remainingContacts, (o1, o2) -> {
            String name1, name2;
            if (lastSortOrder == 0) {
                name1 = o1.name;
                name2 = o2.name;
            } else {
                name1 = o1.alternativeName != null ? o1.alternativeName : o1.name;
                name2 = o2.alternativeName != null ? o2.alternativeName : o2.name;
            }
            if (name1 == null && name2 == null) return 0;
            else if (name1 == null) return -1;
            else if (name2 == null) return 1;
            else return name1.toLowerCase().compareTo(name2.toLowerCase());
        });
    }

    /**
     * Apply display settings changes
     */
    public void refresh() {
        // Both settings are read and compared before the cached values change, so each change is
        // detected against the earlier value.
        int newSort = settings.getSortOrder();
        int newFormat = settings.getDisplayOrder();
        boolean sortChanged = newSort != lastSortOrder;
        boolean formatChanged = newFormat != lastDisplayFormat;
        lastSortOrder = newSort;
        lastDisplayFormat = newFormat;
        // Only the sort order changes grouping and order; a display format change alone needs just
        // a redraw, because getDisplayName reads lastDisplayFormat at bind time.
        if (sortChanged) {
            sortRemaining();
            rebuildItems();
        }
        if (formatChanged || sortChanged) {
            notifyDataSetChanged();
        }
    }

    @Override @NotNull
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        View viewItem;
        // View type 1 gets the header layout; any other type gets a contact row.
        if (viewType == 1) {
            viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
            return new HeaderViewHolder(viewItem);
        } else {
            viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row_contact, parent, false);
            return new PeopleViewHolder(viewItem);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return displayItems.get(position).getKind();
    }

    /**
     * Favorites are copies with kind 1, so they share the favorites header id while the originals,
     * which stay in remainingContacts, keep their alphabetical kind. The copies are sorted by
     * count in ascending order.
     */
    private void copyFavorites(List<ContactItem> list) {
        for (ContactItem item : list) {
            if (item.favorite) {
                ContactItem copy = new ContactItem();
                copy.rowId = item.rowId;
                copy.name = item.name;
                copy.alternativeName = item.alternativeName;
                copy.subtitle = item.subtitle;
                copy.thumbUri = item.thumbUri;
                copy.photoUri = item.photoUri;
                copy.favorite = item.favorite;
                copy.kind = 1;
                copy.count = item.count;
                favorites.add(copy);
            }
        }
        Collections.sort(favorites, (o1, o2) -> o1.count - o2.count);
    }

    @Override
    public void onBindViewHolder(@NotNull BaseViewHolder viewHolder, int position) {
        // View type 0 binds a contact and type 1 a header; other types are left unbound here.
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            PeopleViewHolder holder = (PeopleViewHolder) viewHolder;
            bindPerson(holder, position);
        } else if (viewType == 1) {
            HeaderViewHolder holder = (HeaderViewHolder) viewHolder;
            bindHeader(holder, position);
        }
    }

    private void bindPerson(PeopleViewHolder holder, int position) {
        ContactItem item = (ContactItem) displayItems.get(position);
        // The photo loader gets the thumbnail URI, the bitmap on the item and the placeholder
        // drawable for the row's photo view.
        ContactPhotoLoader.loadPhotoInto(item.thumbUri, item.photoBitmap, holder.placeholder, holder.photo);
        holder.name.setText(getDisplayName(item));
        holder.name.requestLayout();
        // Every listener is set again on each bind because holders are recycled across contacts;
        // the long click returns true so it is consumed.
        holder.btnInfo.setOnClickListener(v -> listener.onContactInfo(item));
        holder.btnInfo.setVisibility(View.VISIBLE);
        holder.btnPlay.setVisibility(View.GONE);
        holder.btnCall.setOnClickListener(v -> listener.onContactCall(item));
        holder.frame.setOnClickListener(v -> listener.onContactInfo(item));
        holder.photo.setOnClickListener(v -> listener.onContactInfo(item));
        holder.frame.setOnLongClickListener(v -> {
            listener.onContactLongClick(item, holder.name);
            return true;
        });
        // add margin to divide sections
        if ((favorites.size() != 0 && position == lastFavoriteIndex())
                || (recentContacts.size() != 0 && position == lastRecentIndex())) {
            ((RecyclerView.LayoutParams) holder.frame.getLayoutParams()).bottomMargin = holder.margin;
        } else {
            ((RecyclerView.LayoutParams) holder.frame.getLayoutParams()).bottomMargin = 0;
        }
    }

    /**
     * Header rows inside the list are blanked: the text is invisible but keeps its space and the
     * divider is removed, leaving the visible title to the sticky header decoration.
     */
    private void bindHeader(HeaderViewHolder holder, int position) {
        holder.header.setVisibility(View.INVISIBLE);
        holder.divider.setVisibility(View.GONE);
    }

    @Override
    public long getHeaderId(int position) {
        // Header id is the item's kind, so adjacent items of the same kind share one sticky
        // header: 1 for favorites, 3 for the all-contacts header, and letter keys for sorted
        // contacts.
        return displayItems.get(position).kind;
    }

    /**
     * Uses the same name choice as the comparator: name for sort order 0, otherwise
     * alternativeName with name as fallback.
     */
    private void assignSection(ContactItem contact) {
        if (lastSortOrder == 0) {
            contact.kind = sortKeyOf(contact.name);
            contact.title = sectionLetter(contact.name);
        } else {
            if (contact.alternativeName != null) {
                contact.kind = sortKeyOf(contact.alternativeName);
                contact.title = sectionLetter(contact.alternativeName);
            } else {
                contact.kind = sortKeyOf(contact.name);
                contact.title = sectionLetter(contact.name); 
            }
        }
    }

    /**
     * First character upper-cased, for example "anna" gives "A"; a null or empty name gives a
     * single space.
     */
    private String sectionLetter(String text) {
        return text != null && text.length() > 0 ? String.valueOf(text.charAt(0)).toUpperCase() : " ";
    }

    public void setRecentContacts(List<ContactItem> recent) {
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // this is called again.
        recentContacts = new ArrayList<>(recent);
        rebuildItems();
        notifyDataSetChanged();
    }

    /**
     * Format 0 shows name; any other format shows alternativeName if set, else name. If the chosen
     * name is null, the subtitle is shown instead.
     */
    private String getDisplayName(ContactItem item) {
        String name;
        if (lastDisplayFormat == 0) {
            name = item.name;
        } else {
            name = (item.alternativeName != null) ? item.alternativeName : item.name;
        }
        return (name != null) ? name : item.subtitle;
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View viewItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
        // Inherit makes the sticky header follow the layout direction of its parent.
        ViewCompat.setLayoutDirection(viewItem, ViewCompat.LAYOUT_DIRECTION_INHERIT);
        return new HeaderViewHolder(viewItem);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int position) {
        TypedItem item = displayItems.get(position);
        String title;
        // Kinds 1, 2 and 3 map to the fixed titles for favorites, frequently used and all
        // contacts; any other kind shows the item's own title, its section letter.
        switch (item.kind) {
            case 1:
                title = viewHolder.favorites;
                break;
            case 2:
                title = viewHolder.frequently;
                break;
            case 3:
                title = viewHolder.allContacts;
                break;
            default:
                title = item.title;
        }
        viewHolder.header.setText(title);
        viewHolder.header.setVisibility(View.VISIBLE);
        viewHolder.divider.setVisibility(View.VISIBLE);
    }

    @Override
    public String getSectionText(int position) {
        // Fast-scroll label: positions inside the favorites get the favorites symbol, positions up
        // to lastRecentIndex get "#", header rows get an empty label, and others get their section
        // letter. With 3 favorites and 10 recent, positions 0-2 give the symbol and 3-12 give "#".
        return (position < favorites.size()) ? "\u2605" : (((recentContacts.size() > 0) && (position < (lastRecentIndex() + 1))) ? "#" :
                        getItemViewType(position) == 1 ? "" : displayItems.get(position).title);
    }

    public void setContacts(List<ContactItem> contacts) {
        // Every contact, favorites included, goes into the alphabetical section; favorites is
        // reset before copyFavorites so it does not grow across calls.
        remainingContacts = new ArrayList<>(contacts);
        favorites = new ArrayList<>();
        copyFavorites(contacts);
        sortRemaining();
        rebuildItems();
        notifyDataSetChanged();
    }

    /**
     * Returns 4 for a null or empty key, otherwise the lower-case first char code plus 5 (for
     * example 'A' and 'a', 97, give 102). So contact sections never take the kinds 1-3 used by
     * the fixed sections.
     */
    private int sortKeyOf(String name) {
        // For example "Zoe" gives 'z' (122) + 5 = 127.
        return (name == null || name.length() <= 0) ? 4 : name.toLowerCase().charAt(0) + 5;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    /**
     * Row actions the adapter sends out; the long click also passes the name view, which the
     * fragment uses as the menu anchor.
     */
    public interface ContactClickListener {
        void onContactCall(ContactItem item);
        void onContactInfo(ContactItem item);
        void onContactLongClick(ContactItem item, View view);
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Header holder; its title strings are loaded once per holder by the binding.
     */
    static class HeaderViewHolder extends BaseViewHolder {
        @BindView(R.id.header)
        TextView header;
        @BindView(R.id.divider)
        View divider;
        @BindString(R.string.favorites)
        String favorites;
        @BindString(R.string.contacts)
        String allContacts;
        @BindString(R.string.frequently_used)
        String frequently;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Contact row holder; the margin is the section gap used in bindPerson and the placeholder is
     * the default photo.
     */
    static class PeopleViewHolder extends BaseViewHolder {
        @BindView(R.id.contact_title)
        TextView name;
        @BindView(R.id.frame_contact)
        ViewGroup frame;
        @BindView(R.id.contact_photo)
        ImageView photo;
        @BindView(R.id.btn_call)
        ImageView btnCall;
        @BindView(R.id.btn_info)
        ImageView btnInfo;
        @BindView(R.id.btn_play)
        ImageView btnPlay;
        @BindDimen(R.dimen.contacts_section_margin)
        int margin;
        @BindDrawable(R.drawable.avatar_old) Drawable placeholder;
        @BindDrawable(R.drawable.new_call_received_gray) Drawable incoming;
        @BindDrawable(R.drawable.new_call_made) Drawable outgoing;
        @BindDrawable(R.drawable.new_call_missed) Drawable missed;

        public PeopleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
