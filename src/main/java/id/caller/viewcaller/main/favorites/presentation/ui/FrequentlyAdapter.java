/*
 * Lists up to ten frequently contacted call groups as rows with a photo, a name, call and info
 * buttons, and a pinned badge. setContacts copies the incoming list, removes hidden groups near
 * its start, and refreshes the rows. onBindViewHolder turns each click into a call on the
 * RowActionListener given to the constructor, which is FavoritesFragment on this screen.
 */
package id.caller.viewcaller.main.favorites.presentation.ui;

import android.graphics.drawable.Drawable;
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

import com.eltaria.recorder.android9.R;

import app.calls.model.CallsGroup;
import app.call.helpers.ContactPhotoLoader;

import id.caller.viewcaller.main.recent.presentation.ui.RecentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FrequentlyAdapter extends RecyclerView.Adapter<FrequentlyAdapter.FrequentlyViewHolder> {

  private final RecentAdapter.RowActionListener listener;
  /**
   * Starts empty so that getItemCount works before any data arrives.
   */
  private List<CallsGroup> contacts = new ArrayList<>();

   FrequentlyAdapter(RecentAdapter.RowActionListener listener) {
    this.listener = listener;
  }

  /**
   * Scans from the start until eleven visible groups have been counted, collecting the hidden ones
   * to remove. Hidden groups after that point stay in the list but fall outside the ten rows
   * getItemCount allows. For example, with twelve visible groups followed by one hidden group, the
   * loop stops after index 10, and the hidden group stays at index 12 without ever being shown.
   */
  private void removeHiddenContacts() {
    if (contacts == null || contacts.isEmpty()) return;

    List<CallsGroup> hiddenContacts = new ArrayList<>();
    int countVisible = 0;
    int maxVisible = 10;

    for (int i = 0; countVisible <= maxVisible && i < contacts.size(); i++) {
      CallsGroup callsGroup = contacts.get(i);
      if (callsGroup.hidden) {
        hiddenContacts.add(callsGroup);
      } else {
        countVisible++;
      }
    }

    contacts.removeAll(hiddenContacts);
  }

  @Override public void onBindViewHolder(@NonNull FrequentlyViewHolder holder, int position) {

    CallsGroup contact = contacts.get(position);

    // Every listener and visibility is set again on each bind, because a recycled holder keeps the
    // state of the row it showed before.
    ContactPhotoLoader.loadPhotoInto(contact.photoUri, contact.photoBitmap, holder.placeholder, holder.photo);
    holder.name.setText(getDisplayName(contact));
    holder.name.requestLayout();
    holder.btnInfo.setOnClickListener(v -> listener.openContactInfo(contact));
    holder.btnInfo.setVisibility(View.VISIBLE);
    holder.btnPlay.setVisibility(View.GONE);
    holder.photo.setOnClickListener(v -> listener.openContactInfo(contact));
    holder.frame.setOnClickListener(v -> listener.callContact(contact));
    holder.frame.setOnLongClickListener(v -> {
      listener.showContextMenu(contact, holder.name);
      return true;
    });
    holder.btnCall.setOnClickListener(v -> listener.callContact(contact));

    // INVISIBLE keeps the badge's space, so rows line up whether pinned is set or not.
    if (contact.pinned) {
      holder.btnAuto.setVisibility(View.VISIBLE);
    } else {
      holder.btnAuto.setVisibility(View.INVISIBLE);
    }
  }

  @NotNull @Override
  public FrequentlyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_row_contact, parent, false);
    return new FrequentlyViewHolder(view);
  }

  private String getNumber(CallsGroup item) {
    return item.number;
  }

  @Override public int getItemCount() {
    // Caps the row count at 10, however long the list is.
    return contacts.size() < 10 ? contacts.size() : 10;
  }

  private String getDisplayName(CallsGroup contact) {
    // Falls back to the number when the group has no name.
    return contact.name == null ? getNumber(contact) : contact.name;
  }

  /**
   * Because the list is copied, later changes to the caller's list do not reach the rows, and
   * removing hidden groups leaves the caller's list unchanged.
   */
  public void setContacts(List<CallsGroup> contactList) {
    contacts = new ArrayList<>(contactList);
    removeHiddenContacts();
    notifyDataSetChanged();
  }

  /**
   * Its fields are filled by the generated ButterKnife binding when the constructor runs.
   */
  static class FrequentlyViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.frame_contact) ViewGroup frame;
    @BindView(R.id.contact_title) TextView name;
    @BindView(R.id.contact_photo) ImageView photo;
    @BindView(R.id.btn_call) ImageView btnCall;
    @BindView(R.id.btn_info) ImageView btnInfo;
    @BindView(R.id.btn_play) ImageView btnPlay;
    @BindView(R.id.auto_badge) ImageView btnAuto;

    @BindDrawable(R.drawable.avatar_old) Drawable placeholder;

    FrequentlyViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
