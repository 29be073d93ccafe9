/*
 * RecyclerView adapter that shows AdService.AppInfo entries as rows with an icon and a name. Each
 * bound row loads its icon from the entry's URL with Glide and gets a click handler that opens the
 * app's store page. The adapter keeps the list reference passed to its constructor and reads it
 * directly for binding, clicks and the item count.
 */
package paris.blueeyes.clock.lwp.commune;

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

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    private ArrayList<AdService.AppInfo> apps;
    private Activity activity;

    public class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView logoView;
        TextView nameView;

        public AppViewHolder(View view) {
            super(view);
            logoView = (ImageView) view.findViewById(R.id.img_applogo);
            nameView = (TextView) view.findViewById(R.id.txt_appname);
        }
    }

    /**
     * Constructor
     * @param activity - {@link Activity} used for image loading and for opening the store page
     * @param apps - The {@link ArrayList} of {@link AdService.AppInfo} to be displayed
     */
    public AppListAdapter(Activity activity, ArrayList<AdService.AppInfo> apps) {
        this.apps = apps;
        this.activity = activity;
    }

    /**
     * Inflate the item layout and initialize the View Holder.
     */
    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.kuusrb25, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {
        // The holder's adapter position is used rather than the position argument, and it is
        // captured for the click handler below.
        final int pos = holder.getAdapterPosition();

        AdService.AppInfo app = apps.get(pos);
        // The same drawable appears while the icon loads and when loading fails, so a bad or empty
        // URL still shows an image.
        Glide.with(activity)
                .load(app.getIconUrl())
                .placeholder(R.drawable.ic_trendingapps)
                .error(R.drawable.ic_trendingapps)
                .into(holder.logoView);

        holder.nameView.setText(app.getName());
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The package name is read from the list at click time, using the position
                        // captured at bind.
                        String packageName = apps.get(pos).getPackageName();
                        try {
                            activity.startActivity(
                                    new Intent(
                                            Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException e) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        }

                    }
                }
        );

    }

    /**
     * Return the number of apps in the list
     */
    @Override
    public int getItemCount() {
        // Returns the current size of the shared list, so entries added to it later are counted
        // once the view refreshes.
        return apps.size();
    }

}
