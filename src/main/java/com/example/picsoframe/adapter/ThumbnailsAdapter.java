/*
 * Shows a list of filter thumbnails in a RecyclerView, each with its preview bitmap and label, and
 * reports taps to a listener. onCreateViewHolder inflates a row, and the holder binds its two
 * views. onBindViewHolder fills those views from the list and colours the label by whether the
 * row's position equals selectedPosition. A tap passes the item's Filter to the listener, records
 * the position and rebinds every row, so only one label shows the selected colour.
 */
package com.example.picsoframe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import com.mobzmania.picsoframe.R;

import java.util.List;

public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.MyViewHolder> {
    public List<ThumbnailItem> filters;
    public OnFilterSelectedListener listener;
    /**
     * Starts at 0, so the first thumbnail is highlighted before any tap.
     */
    public int selectedPosition = 0;
    public Context context;

    public interface OnFilterSelectedListener {
        void onFilterSelected(Filter filter);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.thumbnail)
        public ImageView thumbnail;

        @BindView(R.id.filter_name)
        public TextView filterName;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public ThumbnailsAdapter(Context context, List<ThumbnailItem> filters, OnFilterSelectedListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnail_list_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ThumbnailItem filter = filters.get(position);
        holder.thumbnail.setImageBitmap(filter.image);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                listener.onFilterSelected(filter.filter);
                // Uses the position captured when this row was bound. notifyDataSetChanged then
                // rebinds all rows, which clears the old highlight and draws the new one.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
        holder.filterName.setText(filter.filterName);
        // Both branches set a colour because holders are reused; without the else a recycled row
        // could keep the selected colour from its earlier position.
        if (selectedPosition == position) {
            holder.filterName.setTextColor(ContextCompat.getColor(context, R.color.filter_label_selected));
        } else {
            holder.filterName.setTextColor(ContextCompat.getColor(context, R.color.filter_label_normal));
        }
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }
}
