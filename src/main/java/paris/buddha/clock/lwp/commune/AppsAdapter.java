/*
 * Shows AdAppsFetcher.AppInfo entries as RecyclerView rows, each with a Glide-loaded icon and the
 * app name, and opens the app's store page when a row is tapped. The adapter keeps the list
 * reference it is given, so later changes to that list show only after the caller notifies the
 * adapter.
 */
package paris.buddha.clock.lwp.commune;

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

public class AppsAdapter extends RecyclerView.Adapter {
    private ArrayList<AdAppsFetcher.AppInfo> apps;
    private Activity activity;

    public AppsAdapter(Activity activity, ArrayList<AdAppsFetcher.AppInfo> apps) {
        this.apps = apps;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kuusrb25,parent,false);
        AppViewHolder avh = new AppViewHolder(v);
        return avh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
        // Uses the holder's adapter position rather than the position argument; both the bind and
        // the click handler read apps at this captured index.
        final int adapterPosition = vh.getAdapterPosition();
        AppViewHolder holder = (AppViewHolder) vh;
        AdAppsFetcher.AppInfo app = apps.get(adapterPosition);
        // The same drawable is shown while the icon loads and when its URL fails to load.
        Glide.with(activity)
                .load(app.getIconUrl())
                .placeholder(R.drawable.ic_trendingapps)
                .error(R.drawable.ic_trendingapps)
                .into(holder.appLogo);
        holder.appName.setText(app.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAppsFetcher.AppInfo app = apps.get(adapterPosition);
                String packageName = app.getPackageName();
                // Tries the market: scheme first; if no activity handles it, falls back to the web
                // store URL for the same package.
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                            ("market://details?id=" + packageName)));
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
     * Looks up the icon and name views once per inflated row, so binding only sets their content.
     */
    public class AppViewHolder extends RecyclerView.ViewHolder{
        ImageView appLogo;
        TextView appName;

        public AppViewHolder(View view) {
            super(view);
            appLogo = (ImageView)view.findViewById(R.id.img_applogo);
            appName = (TextView)view.findViewById(R.id.txt_appname);
        }
    }

}
