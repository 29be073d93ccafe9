/*
 * RecyclerView adapter that shows the AppInfo list from AdsFetcher as rows with an icon and a
 * name. onCreateViewHolder and onBindViewHolder delegate to createHolder and bindHolder. Glide
 * loads each icon from its AppInfo icon string. Tapping a row opens that app's store page, first
 * through a market: URI and otherwise through an https page.
 */
package paris.beauty.clock.lwp.commune;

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

    /**
     * The list is held by reference, so later changes to it appear only after the adapter is
     * notified.
     */
    private ArrayList<AdsFetcher.AppInfo> items;
    private Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder produces only AppViewHolder instances.
        bindHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {

        ImageView logoView;
        TextView nameText;

        public AppViewHolder(View itemView) {
            super(itemView);

            logoView = (ImageView) itemView.findViewById(R.id.img_applogo);
            nameText = (TextView) itemView.findViewById(R.id.txt_appname);

        }
    }

    public AppsAdapter(Activity activity, ArrayList<AdsFetcher.AppInfo> items) {

        this.items = items;
        this.activity = activity;

    }

    public AppViewHolder createHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kuusrb25, parent, false);

        return new AppViewHolder(view);
    }


    public void bindHolder(AppViewHolder holder, int position) {
        // Takes the holder's adapter position instead of the position argument. It is stored in a
        // final local so the click listener can capture it.
        final int pos = holder.getAdapterPosition();

        AdsFetcher.AppInfo app = items.get(pos);
        // The same drawable shows while the icon loads and when loading fails.
        Glide.with(activity).load(app.getIcon())
                .placeholder(R.drawable.ic_trendingapps).error(R.drawable.ic_trendingapps).into(holder.logoView);
        holder.nameText.setText(app.getName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packagename = items.get(pos).getPackageName();
                // A market: URI needs an installed app that handles it. ActivityNotFoundException
                // means none does, so the web details page opens instead.
                try {
                    activity.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packagename)));
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packagename)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return items.size();

    }
}
