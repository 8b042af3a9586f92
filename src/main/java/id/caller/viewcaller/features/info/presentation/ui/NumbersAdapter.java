/*
 * RecyclerView adapter that lists a contact's phone numbers, one row per PhoneEntry. Each row
 * shows the number and a type label and has voice call, message and video call buttons. Each
 * button passes that row's entry to the NumberActionListener. Rows are inflated from item_number,
 * and their views are bound in the holder's constructor. setNumbers swaps in a new list and
 * redraws every row.
 */
package id.caller.viewcaller.features.info.presentation.ui;

import static android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_HOME;
import static android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE;
import static android.provider.ContactsContract.CommonDataKinds.Phone.TYPE_WORK;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltaria.recorder.android9.R;

import app.calls.model.PhoneEntry;
import common.device.support.Availability;

import java.util.ArrayList;
import java.util.List;

public class NumbersAdapter extends RecyclerView.Adapter<NumbersAdapter.NumberViewHolder> {
  private final NumberActionListener listener;
  private Context context;
  /**
   * The constructor keeps the caller's list as is, so changes to it show up until setNumbers
   * replaces it with a private copy.
   */
  private List<PhoneEntry> numbers;

  public NumbersAdapter(Context context, List<PhoneEntry> numbers, NumberActionListener listener) {
    this.context = context;
    this.numbers = numbers;
    this.listener = listener;
  }

  /**
   * Listeners are reset on every bind because holders are recycled. Each lambda captures the entry
   * for this position, so a reused row never reports the number it showed before.
   */
  @Override public void onBindViewHolder(NumberViewHolder holder, int position) {
    PhoneEntry number = numbers.get(position);
    holder.number.setText(number.label);
    holder.type.setText(getTypeLabel(holder, number));

    holder.btnVoiceCall.setOnClickListener(view -> listener.onVoiceCallClicked(number));
    holder.btnMessage.setOnClickListener(view -> listener.onMessageClicked(number));
    holder.btnVideoCall.setOnClickListener(view -> listener.onVideoCallClicked(number));

    // Checked again on every bind, so a recycled row shows or hides the video button according to
    // the current availability, not its previous state.
    holder.btnVideoCall.setVisibility(Availability.isVideoCallAvailable(context) ? View.VISIBLE : View.GONE);
  }

  @Override public NumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_number, parent, false);
    return new NumberViewHolder(view);
  }

  /**
   * Any type other than home or work, including custom ones, falls through to the mobile label;
   * for example, TYPE_OTHER shows the same text as TYPE_MOBILE.
   */
  private String getTypeLabel(NumberViewHolder holder, PhoneEntry number) {
    switch (number.type) {
      case TYPE_HOME:
        return holder.home;
      case TYPE_WORK:
        return holder.work;
      case TYPE_MOBILE:
      default:
        return holder.mobile;
    }
  }

  public void setNumbers(List<PhoneEntry> numbers) {
    // Copies the given list so later changes by the caller don't affect the rows;
    // notifyDataSetChanged rebinds everything without per-item animations.
    this.numbers = new ArrayList<>(numbers);
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return numbers.size();
  }

  public interface NumberActionListener {

    void onMessageClicked(PhoneEntry number);

    void onVoiceCallClicked(PhoneEntry number);

    void onVideoCallClicked(PhoneEntry number);
  }

  static class NumberViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.type) TextView type;
    @BindView(R.id.number) TextView number;
    @BindView(R.id.btn_voice_call) View btnVoiceCall;
    @BindView(R.id.btn_message) View btnMessage;
    @BindView(R.id.btn_video_call) View btnVideoCall;

    @BindString(R.string.mobile) String mobile;
    @BindString(R.string.work) String work;
    @BindString(R.string.home) String home;

    /**
     * Binding in the constructor fills the fields once per inflated row, before onBindViewHolder
     * first uses them.
     */
    public NumberViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
