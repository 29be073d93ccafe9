/*
 * RecyclerView adapter that shows AppInfo entries as rows, each with an icon loaded by Glide and a
 * name. Tapping a row opens that app's store page, first through a market: URI and, if no activity
 * can handle it, through the web address. The adapter keeps the list it was given rather than a
 * copy.
 */
package paris.birds.clock.lwp.commune;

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

    private ArrayList<AppAdsFetcher.AppInfo> apps;

    private Activity activity;

    public AppListAdapter(Activity activity, ArrayList<AppAdsFetcher.AppInfo> apps) {
        this.apps = apps;
        this.activity = activity;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kuusrb25, parent, false);
        AppViewHolder vh = new AppViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final AppViewHolder holder, int position) {

        // Captured as a final local so the click listener below can look up the same entry when it
        // runs.
        final int i = holder.getAdapterPosition();

        AppAdsFetcher.AppInfo appInfo = apps.get(i);

        Glide
                .with(activity)
                .load(appInfo.getIconUrl())
                .placeholder(R.drawable.ic_trendingapps)
                .error(R.drawable.ic_trendingapps)
                .into(holder.appLogo);
        holder.appName.setText(appInfo.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packageName = apps.get(i).getPackageName();
                try {
                    // ActivityNotFoundException means no installed app handles the market: scheme;
                    // the catch then opens the https store page instead.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    /**
     * Looks up the two child views once when the row is created, so binding only sets their
     * content.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView appLogo;
        TextView appName;

        public AppViewHolder(View itemView) {
            super(itemView);
            appLogo = (ImageView) itemView.findViewById(R.id.img_applogo);
            appName = (TextView) itemView.findViewById(R.id.txt_appname);
        }
    }
}
