package paris.beauty.clock.lwp.commune;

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

    private ArrayList<AdsFetcher.AppInfo> items;
    private Activity activity;

    @Override
    public void a(RecyclerView.v holder, int position) {
        bindViewHolder((AppViewHolder) holder, position);
    }

    @Override
    public RecyclerView.v b(ViewGroup parent, int viewType) {
        return createViewHolder(parent, viewType);
    }

    public class AppViewHolder extends RecyclerView.v {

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

    public AppViewHolder createViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kuusrb25, parent, false);

        return new AppViewHolder(view);
    }


    public void bindViewHolder(AppViewHolder holder, int position) {
        final int pos = holder.f();

        AdsFetcher.AppInfo app = items.get(pos);
        l.a(activity).a(app.getIcon())
                .j(R.drawable.ic_trendingapps).d(R.drawable.ic_trendingapps).a(holder.logoView);
        holder.nameText.setText(app.getName());

        holder.a.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String packagename = items.get(pos).getPackageName();
                activity.startActivity(new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packagename)));
            }
        });
    }

    @Override
    public int a() {

        return items.size();

    }
}
