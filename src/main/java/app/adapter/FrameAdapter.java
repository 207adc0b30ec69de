/*
 * Shows frame thumbnails in a RecyclerView and opens the image editor for the tapped frame.
 * Binding loads the thumbnail from the "/thumb/" path under the frame image URL, then hides the
 * row's placeholder when Glide finishes or fails. A tap passes the full-size image URL to
 * FrameImageEditingActivity. The frames list is read directly, so changes to it must be reported
 * to the adapter.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.picsoframe.activity.FrameImageEditingActivity;
import com.mobzmania.picsoframe.R;

import app.model.Frame;
import app.core.AppConfig;

import java.util.ArrayList;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameViewHolder> {
    public Activity activity;
    public ArrayList<Frame> frames;
    public int spanCount;

    public FrameAdapter(Activity activity, ArrayList<Frame> frames) {
        this.activity = activity;
        this.frames = frames;
    }

    @Override
    public void onBindViewHolder(final FrameViewHolder holder, int position) {
        // Example: for image name "a.png" the thumbnail URL is AppConfig.FRAME_IMAGE_URL +
        // "/thumb/a.png". The click handler uses the same base without "/thumb/".
        Glide.with(activity).load(AppConfig.FRAME_IMAGE_URL + "/thumb/" + frames.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        // The placeholder is hidden on failure as well. Returning false does not
                        // consume the event, so Glide still handles the target itself.
                        holder.placeholderLayout.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.placeholderLayout.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.frameImage);
    }

    @Override
    public int getItemCount() {
        return frames.size();
    }

    @Override
    public FrameViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frame_row_layout, parent, false);
        return new FrameViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position becomes its own view type, so RecyclerView only recycles a holder into the
        // row at the same position.
        return position;
    }

    public class FrameViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mainLayout, placeholderLayout;
        public ImageView frameImage;

        public FrameViewHolder(View view) {
            super(view);
            frameImage = (ImageView) view.findViewById(R.id.iv_image);
            mainLayout = (LinearLayout) view.findViewById(R.id.ll_main);
            placeholderLayout = (LinearLayout) view.findViewById(R.id.ll_placeholder);

            // The listener is set once per holder and reads the adapter position at tap time, so
            // it follows whatever row the holder is bound to.
            frameImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder
                    // has no valid position, and the tap is then ignored.
                    if (getAdapterPosition() >= 0) {
                        Intent editorIntent = new Intent(activity, FrameImageEditingActivity.class);
                        editorIntent.putExtra("frameid", AppConfig.FRAME_IMAGE_URL + frames.get(getAdapterPosition()).getImage());
                        editorIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(editorIntent);
                    }
                }
            });
        }
    }
}
