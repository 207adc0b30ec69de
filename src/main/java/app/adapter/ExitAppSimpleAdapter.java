/*
 * Shows each AppInfo as a row_exit_splash row with an icon and an app name. A tap on a row opens
 * the Play Store page for that app's package. The constructor only stores its arguments, and the
 * list is kept by reference. Each holder fixes its row size and click handler once, when it is
 * created. onBindViewHolder fills in the content every time a row is reused.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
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

/**
 * Same row as ExitAppListAdapter, but the icon request skips the override step.
 */
public class ExitAppSimpleAdapter extends RecyclerView.Adapter<ExitAppSimpleAdapter.ExitAppSimpleViewHolder> {

    public Activity activity;
    /**
     * The package name is appended to this prefix with no encoding.
     */
    public final String playStoreUrl = "https://play.google.com/store/apps/details?id=";
    public int imageSize;
    public ArrayList<AppInfo> apps;
    public int layoutWidth;

    public ExitAppSimpleAdapter(Activity activity, int imageSize, int layoutWidth, ArrayList<AppInfo> splashApps) {
        this.activity = activity;
        this.imageSize = imageSize;
        this.layoutWidth = layoutWidth;
        this.apps = splashApps;
    }


    public class ExitAppSimpleViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rootLayout;
        public ImageView iconView;
        public TextView nameView;

        public ExitAppSimpleViewHolder(View view) {
            super(view);
            rootLayout = view.findViewById(R.id.main_Relative);

            // A fixed pixel size for every row: width layoutWidth, height imageSize.
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(layoutWidth, imageSize);
            rootLayout.setLayoutParams(param);

            iconView = (ImageView) view.findViewById(R.id.iv_Icon);
            nameView = (TextView) view.findViewById(R.id.txt_AppName);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is resolved when the row is tapped, so the package matches the
                    // row's current position in apps.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(playStoreUrl + apps.get(getAdapterPosition()).getPackageName())));
                }
            });
        }
    }

    public ExitScreenActivity getExitActivity() {
        // The cast only succeeds when the stored activity is an ExitScreenActivity.
        return (ExitScreenActivity) activity;
    }


    @Override
    public ExitAppSimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.row_exit_splash, parent, false);
        return new ExitAppSimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExitAppSimpleViewHolder holder, int position) {
        // With no override, Glide picks the decode size from the target ImageView. An empty URL
        // string skips loading and uses the launcher icon.
        if (!apps.get(position).getIconUrl().equals("")) {
            Glide.with(activity)
                    .load(apps.get(position).getIconUrl())
                    .priority(Priority.HIGH)
                    .into(holder.iconView);
        } else {
            // Setting the launcher icon here replaces whatever image a recycled row was showing.
            holder.iconView.setImageResource(R.mipmap.ic_launcher);
        }

        holder.nameView.setText(apps.get(position).getAppName());

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list the caller passed in.
        return apps.size();
    }
}
