package paris.buddha.clock.lwp.commune;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.l;

import java.util.ArrayList;

import paris.cross.clock.lwp.R;

public class AppsAdapter extends RecyclerView.a {
    private ArrayList<AdAppsFetcher.AppInfo> apps;
    private Activity activity;

    public AppsAdapter(Activity activity, ArrayList<AdAppsFetcher.AppInfo> apps) {
        this.apps = apps;
        this.activity = activity;
    }

    @Override
    public RecyclerView.v b(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.kuusrb25,parent,false);
        AppViewHolder avh = new AppViewHolder(v);
        return avh;
    }

    @Override
    public void a(RecyclerView.v vh, final int position) {
        final int adapterPosition = vh.f();
        AppViewHolder holder = (AppViewHolder) vh;
        AdAppsFetcher.AppInfo apps1 = apps.get(adapterPosition);
        l.a(activity)
                .a(apps1.getIconUrl())
                .j(R.drawable.ic_trendingapps)
                .d(R.drawable.ic_trendingapps)
                .a(holder.appLogo);
        holder.appName.setText(apps1.getName());
        holder.a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdAppsFetcher.AppInfo app = apps.get(adapterPosition);
                String packageName = app.getPackageName();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse
                        ("market://details?id=" + packageName)));
            }
        });
    }

    @Override
    public int a() {
        return apps.size();
    }


    public class AppViewHolder extends RecyclerView.v{
        ImageView appLogo;
        TextView appName;

        public AppViewHolder(View view) {
            super(view);
            appLogo = (ImageView)view.findViewById(R.id.img_applogo);
            appName = (TextView)view.findViewById(R.id.txt_appname);
        }
    }

}
