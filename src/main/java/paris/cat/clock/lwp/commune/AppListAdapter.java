/*
 * RecyclerView adapter that shows each fetched AppInfo as an icon and a name, and opens the app's
 * store page when a row is tapped. Rows are inflated from one layout. Glide loads the icons and
 * shows the same drawable while loading and on failure. The list is held by reference, so changes
 * to it show only after the adapter is notified.
 */
package paris.cat.clock.lwp.commune;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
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

public class AppListAdapter extends RecyclerView.Adapter {

    private ArrayList<AdsFetcher.AppInfo> apps;
    private Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder creates only AppViewHolder instances.
        bindAppViewHolder((AppViewHolder) viewHolder, i);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return createAppViewHolder(viewGroup, i);
    }

    public AppListAdapter(Activity activity, ArrayList<AdsFetcher.AppInfo> apps) {
        this.apps = apps;
        this.activity = activity;
    }

    public AppViewHolder createAppViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.kuusrb25, viewGroup, false);
        return new AppViewHolder(view);
    }

    public void bindAppViewHolder(AppViewHolder appViewHolder, int i) {

        // Uses the holder's adapter position rather than the position argument; the click handler
        // captures this index.
        final int index = appViewHolder.getAdapterPosition();
        AdsFetcher.AppInfo appInfo = apps.get(index);
        Glide.with(activity).load(appInfo.getIconUrl()).placeholder(R.drawable.ic_trendingapps).error(R.drawable.ic_trendingapps).into(appViewHolder.logoView);
        appViewHolder.nameView.setText(appInfo.getName());
        appViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The package is looked up from the list when the row is tapped, not when it is
                // bound.
                String packageName = apps.get(index).getPackageName();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the shared list at call time.
        return apps.size();
    }

    /**
     * Finds the icon and name views once per inflated row and keeps them for rebinding.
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
