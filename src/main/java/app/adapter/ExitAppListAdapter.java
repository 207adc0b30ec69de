/*
 * Shows a list of AppInfo entries as fixed-size rows with an icon and an app name, and opens the
 * Play Store page for a row's package when the row is tapped. The rows are inflated from
 * row_exit_splash. Each holder sizes its row to layoutWidth by imageSize and attaches the click
 * when it is created. Binding fills in the icon and the name. The adapter keeps the caller's list
 * reference and does not copy it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import com.example.picsoframe.activity.ExitScreenActivity;
import com.mobzmania.picsoframe.R;

import java.util.ArrayList;

public class ExitAppListAdapter extends RecyclerView.Adapter<ExitAppListAdapter.ExitAppViewHolder> {

    public Activity activity;
    /**
     * A row's URL is this prefix followed directly by AppInfo.getPackageName().
     */
    public final String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public int imageSize;
    public ArrayList<AppInfo> apps;
    public int layoutWidth;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public ExitAppListAdapter(Activity activity, int imageSize, int layoutWidth, ArrayList<AppInfo> splashApps) {
        this.activity = activity;
        this.imageSize = imageSize;
        this.layoutWidth = layoutWidth;
        this.apps = splashApps;
    }


    public class ExitAppViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public ImageView iconView;
        public TextView nameView;

        public ExitAppViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.main_Relative);

            // Each row root is layoutWidth pixels wide and imageSize pixels tall.
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(layoutWidth, imageSize);
            rootLayout.setLayoutParams(param);

            iconView = (ImageView) view.findViewById(R.id.iv_Icon);
            nameView = (TextView) view.findViewById(R.id.txt_AppName);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read on each click, so the lookup uses where the row
                    // is now.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl + apps.get(getAdapterPosition()).getPackageName())));
                }
            });
        }
    }

    public ExitScreenActivity getExitActivity() {
        // Throws ClassCastException unless the activity passed to the constructor is an
        // ExitScreenActivity.
        return (ExitScreenActivity) activity;
    }


    @Override
    public ExitAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is not attached here. The RecyclerView adds it to parent itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_exit_splash, parent, false);
        return new ExitAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExitAppViewHolder holder, int position) {
        // Icons are decoded as a layoutWidth square, not at the row height. With layoutWidth 200
        // and imageSize 260, Glide requests 200 by 200. An empty URL falls back to the launcher
        // icon.
        if (!apps.get(position).getIconUrl().equals("")) {
            Glide.with(activity)
                    .load(apps.get(position).getIconUrl())
                    .priority(Priority.HIGH)
                    .override(layoutWidth, layoutWidth)
                    .into(holder.iconView);
        } else {
            // Setting the fallback image here clears any icon left by a recycled row.
            holder.iconView.setImageResource(R.mipmap.ic_launcher);
        }

        holder.nameView.setText(apps.get(position).getAppName());

    }

    @Override
    public int getItemCount() {
        // The count reads the shared list on every call.
        return apps.size();
    }
}
