/*
 * Shows each category as a card with its name and an image fetched by Glide, and opens the frame
 * selector for the tapped category. The list given to the constructor is read directly for the
 * count, for binding and for clicks, so the adapter must be told whenever that list changes.
 * Binding hides the card's progress bar once Glide either loads the image or fails. A tap stores
 * flag "1" in FrameSelectionState, then passes the category's id and name as extras.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.picsoframe.activity.FrameSelecterActivity;
import com.mobzmania.picsoframe.R;

import app.core.state.FrameSelectionState;
import app.core.AppConfig;
import app.model.Category;

import java.util.ArrayList;

public class CategoryHomeAdapter extends RecyclerView.Adapter<CategoryHomeAdapter.HomeCardViewHolder>{
    public Activity activity;
    public ArrayList<Category> items;

    public CategoryHomeAdapter(Activity activity, ArrayList<Category> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull HomeCardViewHolder holder, final int position) {

        holder.categoryText.setText(items.get(position).getName());
        // The image URL is AppConfig.CATEGORY_IMAGE_URL with the category's image name appended.
        // DiskCacheStrategy.SOURCE keeps only the downloaded original on disk, not the resized
        // result.
        Glide.with(activity)
                .load(AppConfig.CATEGORY_IMAGE_URL +items.get(position).getImage())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        // Returning false leaves Glide to handle the failure on the target itself;
                        // the listener only hides the spinner, in both outcomes.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.image);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, FrameSelecterActivity.class);
                // Flag "1" marks a launch from a category card. The home section cards start the
                // same activity with the flag set to "" and with no extras.
                FrameSelectionState.setFlag("1");
                // Despite its key, this extra carries the category's id, not the adapter position.
                intent.putExtra("position",items.get(position).getId());
              intent.putExtra("name",items.get(position).getName());
                activity.startActivity(intent);
            }
        });
    }

    @NonNull
    @Override
    public HomeCardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homescreen_card,parent,false);
        HomeCardViewHolder myViewHolder = new HomeCardViewHolder(view);
        return myViewHolder;
    }


    public class HomeCardViewHolder extends RecyclerView.ViewHolder{
        public FrameLayout rootLayout;
        public ImageView image;
        public TextView categoryText;
        public ProgressBar progressBar;

        /**
         * Looks up the card's views once per holder, so binding only has to set the text, the
         * image and the listener.
         */
        public HomeCardViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rlMain);
            image = itemView.findViewById(R.id.ivImage);
            categoryText =itemView.findViewById(R.id.tv_categorytype);
            progressBar =itemView.findViewById(R.id.progress_bar);
        }
    }


}
