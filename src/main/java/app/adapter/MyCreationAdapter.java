/*
 * Shows saved creations as a grid of thumbnails that Glide loads from stored path strings, and
 * opens a full-screen view of the tapped one. Each holder sizes its root layout to the width and
 * height given to the adapter. A tap passes the path at the holder's current position as the
 * "Image_Url" extra.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.picsoframe.activity.FullScreenImageActivity;
import com.mobzmania.picsoframe.R;

import java.util.ArrayList;

public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.MyCreationViewHolder> {
    public Activity activity;
    /**
     * Held as the caller passed it; the list is read directly for the count, for binding and for
     * clicks.
     */
    public ArrayList<String> imagePaths;
    public int itemWidth;
    public int itemHeight;

    public MyCreationAdapter(Activity activity, ArrayList<String> creationList, int itemWidth, int itemHeight) {
        this.activity = activity;
        this.imagePaths = creationList;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MyCreationViewHolder holder, int position) {
        // Glide's into() replaces any earlier request on the same ImageView, so a rebound holder
        // does not show the previous load.
        Glide.with(activity).load(imagePaths.get(position)).into(holder.thumbnail);
    }


    @NonNull
    @Override
    public MyCreationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mycreation,parent,false);
        MyCreationViewHolder myViewHolder = new MyCreationViewHolder(view);
        return myViewHolder;
    }


    public class MyCreationViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout layout;
        public ImageView thumbnail;

        public MyCreationViewHolder(@NonNull View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.llMain);
            thumbnail = itemView.findViewById(R.id.thumbnail_image);
            // The size is set once in the constructor, so each holder keeps the dimensions the
            // adapter had when that holder was made.
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            layout.setLayoutParams(linearLayout);

            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No position while the list is being updated: the tap is let go.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent( activity, FullScreenImageActivity.class);
                    // The position is read again here rather than captured at bind time, so the
                    // extra matches the row the holder shows now.
                    intent.putExtra("Image_Url",imagePaths.get(getAdapterPosition()));
                    activity.startActivity(intent);

                }
            });
        }
    }

}
