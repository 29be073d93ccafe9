/*
 * RecyclerView adapter that shows each AppInfo from AppFetcher as an icon and a name, and opens
 * that app's store page when a row is tapped. It keeps the list reference passed in, so later
 * changes to that list appear once the adapter is notified.
 */
package paris.black.clock.lwp.commune;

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
    private ArrayList<AppFetcher.AppInfo> apps;
    private Activity activity;



    public AppListAdapter(Activity activity, ArrayList<AppFetcher.AppInfo> arrayList) {
        this.apps = arrayList;
        this.activity = activity;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parentViewGroup, int viewType) {
        View inflatedView = LayoutInflater.from(parentViewGroup.getContext()).inflate(R.layout.kuusrb25, parentViewGroup, false);
        return new AppViewHolder(inflatedView);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // The position is captured at bind time and reused by the click listener below. A click
        // therefore reads whatever entry was at this position when the row was bound.
        final int itemPosition = holder.getAdapterPosition();
        AppFetcher.AppInfo info = apps.get(itemPosition);
        // Glide loads the icon URL asynchronously. It shows ic_trendingapps while loading and also
        // if the load fails.
        Glide.with(activity).load(info.getIconUrl()).placeholder(R.drawable.ic_trendingapps).error(R.drawable.ic_trendingapps).into(holder.appLogo);
        holder.appName.setText(info.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                String packageName = apps.get(itemPosition).getPackageName();
                try {
                    // The market: URI opens the installed store app. If no activity handles it,
                    // ActivityNotFoundException triggers the fallback to the web store page for
                    // the same package id.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.apps.size();
    }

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
