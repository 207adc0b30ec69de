/*
 * Shows a list of AppInfo entries as rows with an icon, an app name and an account name, and opens
 * the Play Store page for a row's package when the row is tapped. The caller passes the activity,
 * the row height (imageSize), the row width (layoutWidth) and the list. The adapter keeps that
 * list reference, so the caller's later changes show once the RecyclerView is told about them.
 * Each holder sizes its row and wires the click when it is created. Binding only fills in the icon
 * and the texts.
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

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    public Activity activity;
    /**
     * Each tap builds its URL from this prefix plus the package name, with nothing added in
     * between.
     */
    public final String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public int imageSize;
    public ArrayList<AppInfo> apps;
    public int layoutWidth;

    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;

    public AppListAdapter(Activity activity, int imageSize, int layoutWidth, ArrayList<AppInfo> splashApps) {
        this.activity = activity;
        this.imageSize = imageSize;
        this.layoutWidth = layoutWidth;
        this.apps = splashApps;
    }


    public class AppViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public ImageView iconView;
        public TextView nameView, accountView;

        public AppViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.main_Relative);

            // Every row root gets the same fixed pixel size: layoutWidth wide and imageSize tall,
            // e.g. 300 by 120.
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(layoutWidth, imageSize);
            rootLayout.setLayoutParams(param);

            iconView = (ImageView) view.findViewById(R.id.iv_Icon);
            nameView = (TextView) view.findViewById(R.id.txt_AppName);
            accountView = (TextView) view.findViewById(R.id.txt_AccountName);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, so the package comes from the row's
                    // current place in apps and not from the place it was bound at.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl + apps.get(getAdapterPosition()).getPackageName())));
                }
            });
        }
    }

    public ExitScreenActivity getExitActivity() {
        // This works only when the adapter was built with an ExitScreenActivity. Any other
        // Activity throws ClassCastException here.
        return (ExitScreenActivity) activity;
    }


    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_splash_hr, parent, false);
        return new AppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {
        // A non-empty URL is loaded by Glide at high priority and decoded as an imageSize square,
        // e.g. 120 by 120. An empty string uses the launcher icon instead.
        if (!apps.get(position).getIconUrl().equals("")) {
            Glide.with(activity)
                    .load(apps.get(position).getIconUrl())
                    .priority(Priority.HIGH)
                    .override(imageSize, imageSize)
                    .into(holder.iconView);
        } else {
            // This branch also sets an image explicitly, so a recycled row never keeps the icon of
            // the app it showed before.
            holder.iconView.setImageResource(R.mipmap.ic_launcher);
        }

        holder.nameView.setText(apps.get(position).getAppName());
        holder.accountView.setText(apps.get(position).getAccountName());

    }

    @Override
    public int getItemCount() {
        // The row count follows the shared list, so it changes whenever the caller changes that
        // list.
        return apps.size();
    }
}
