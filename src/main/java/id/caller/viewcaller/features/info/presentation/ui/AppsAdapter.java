/*
 * Shows a list of ContactSummary entries in a RecyclerView, one row per entry with a name and an
 * icon. Each row is inflated from item_app, and its holder binds its views through ButterKnife
 * when it is created. onBindViewHolder then fills those views from the entry at that position.
 * updateApps swaps in a new list and redraws every row.
 */
package id.caller.viewcaller.features.info.presentation.ui;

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

import app.calls.model.ContactSummary;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.AppViewHolder> {
    private List<ContactSummary> apps;


    /**
     * Stores the caller's list by reference, while updateApps stores a copy.
     */
    public AppsAdapter(List<ContactSummary> apps) {
        this.apps = apps;
    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies the layout params, but the row is not attached here, because
        // RecyclerView attaches it itself.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app, parent, false);

        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppViewHolder holder, int position) {
        ContactSummary app = apps.get(position);

        holder.name.setText(app.name);
        // Entries without a photo get the placeholder avatar, which also replaces any image left
        // behind by a recycled row.
        holder.icon.setImageDrawable(app.photo == null ? holder.placeholder : app.photo);
    }

    public void updateApps(List<ContactSummary> apps) {
        this.apps = new ArrayList<>(apps);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.app_title)
        TextView name;
        @BindView(R.id.app_icon)
        ImageView icon;
        @BindDrawable(R.drawable.avatar_old)
        Drawable placeholder;

        public AppViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
