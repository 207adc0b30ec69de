/*
 * Supplies spinner rows for a category list, each showing the category name and an image loaded by
 * Glide. The ArrayAdapter superclass is given no items of its own; getCount reports the size of
 * the categories list instead. The closed spinner and its dropdown both use the same getView row,
 * which reuses recycled rows through a holder kept in the view's tag.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.model.Category;
import app.core.AppConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mobzmania.picsoframe.R;

import java.util.ArrayList;

public class CategorySpinnerAdapter extends ArrayAdapter<String> {

    public ArrayList<Category> categories;
    public Activity activity;

    public CategorySpinnerAdapter(@NonNull Activity activity, ArrayList<Category> categories) {
        super(activity, R.layout.custom_spinner_row);
        this.categories = categories;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // The count comes from categories, not from the superclass's empty item list, so this
        // override alone decides how many rows the spinner shows.
        return categories.size();
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Dropdown entries are built exactly like the selected view, so both show the image and
        // the name.
        return getView(position, convertView, parent);

    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // A fresh holder is filled only for a newly inflated row. For a recycled row it is
        // replaced by the holder stored in the tag.
        SpinnerViewHolder holder = new SpinnerViewHolder();

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_spinner_row, parent, false);
            holder.frameImage = (ImageView) convertView.findViewById(R.id.ivFrame);
            holder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }

        // The progress bar is looked up on every call because the holder does not keep it.
        final ProgressBar progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
        // On failure Glide shows R.drawable.ic_error. DiskCacheStrategy.ALL keeps both the
        // original download and the resized result on disk.
        Glide.with(activity)
                .load(AppConfig.CATEGORY_IMAGE_URL + categories.get(position).getImage())
                .error(R.drawable.ic_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(holder.frameImage);

        holder.nameText.setText(categories.get(position).getName());

        return convertView;
    }

    public static class SpinnerViewHolder {
        public ImageView frameImage;
        public TextView nameText;
    }
}
