/*
 * Shows the promoted apps from AdsFetcher in a RecyclerView, one row per AppInfo, with an icon
 * loaded by Glide and the app name. Tapping a row opens that app's store page through the market:
 * scheme. If no activity handles that scheme, it falls back to the web store URL. The list is held
 * by reference, so the item count and binding follow whatever the passed list contains.
 */
package paris.cross.clock.lwp.commune;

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

    private ArrayList<AdsFetcher.AppInfo> apps;
    private Activity activity;

    public AppListAdapter(Activity activity, ArrayList<AdsFetcher.AppInfo> apps) {
        this.apps = apps;
        this.activity = activity;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.kuusrb25, parent, false);
        return new AppViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int i) {
        // position is taken from the holder, not from the bind argument
        final int id = holder.getAdapterPosition();
        AdsFetcher.AppInfo appInfo = apps.get(id);

        // The same drawable shows while loading and on failure, so an empty or unreachable icon
        // URL still leaves an icon in the row.
        Glide.with(activity).load(appInfo.getAppIcon())
                .placeholder(R.drawable.ic_trendingapps)
                .error(R.drawable.ic_trendingapps)
                .into(holder.logoView);

        holder.nameView.setText(appInfo.getAppName());
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The package is looked up again at click time from the list at the bound
                        // position.
                        String package_name = apps.get(id).getAppPackage();
                        try {
                            activity.startActivity( new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + package_name)));
                        } catch (ActivityNotFoundException e) {
                            // Opens the same package page on the web for devices where nothing
                            // resolves market: URIs.
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + package_name)));
                        }
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Finds the logo and name views once per inflated row, so binding does not search the view
     * tree again.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView logoView;
        TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.img_applogo);
            nameView = (TextView) itemView.findViewById(R.id.txt_appname);
        }
    }
}
