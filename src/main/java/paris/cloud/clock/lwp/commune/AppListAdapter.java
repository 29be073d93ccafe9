/*
 * Shows AdItem entries in a RecyclerView, each row with an icon loaded by Glide and the app name.
 * Tapping a row opens the store page for that entry's package. The list is held by reference, so
 * any change to it shows only after the usual RecyclerView notify calls.
 */
package paris.cloud.clock.lwp.commune;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import paris.cross.clock.lwp.R;

/**
 * Adapter to show list of other apps in playstore
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    private ArrayList<AdLoader.AdItem> apps;
    private Activity activity;

    public AppListAdapter(Activity activity, ArrayList<AdLoader.AdItem> apps) {
        this.apps = apps;
        this.activity = activity;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates one row layout; AppViewHolder then looks up img_applogo and txt_appname inside
        // it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kuusrb25, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, final int i) {

        // Takes the position from the holder rather than the i parameter; the click listener below
        // captures this value when the row is bound.
        final int position = holder.getAdapterPosition();
        final AdLoader.AdItem app = apps.get(position);

        // The same drawable is shown while the icon loads and when loading fails.
        Glide.with(activity)
                .load(app.getIconUrl())
                .placeholder(R.drawable.ic_trendingapps)
                .error(R.drawable.ic_trendingapps)
                .into(holder.iconView);
        holder.nameView.setText(app.getAppName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = AppListAdapter.this.apps.get(position).getPackageName();
                try {
                    AppListAdapter.this.activity.startActivity(
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    AppListAdapter.this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the current size of the shared list.
        return this.apps.size();
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.img_applogo);
            nameView = (TextView) itemView.findViewById(R.id.txt_appname);
        }
    }

}
