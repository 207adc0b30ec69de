/*
 * Fills a RecyclerView with twenty fixed-size category cards that carry no data. Binding does
 * nothing. The only work per card happens when a holder is created: the card's main layout gets
 * the width and height given to the adapter.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mobzmania.picsoframe.R;

public class FrameCategoryAdapter extends RecyclerView.Adapter<FrameCategoryAdapter.CategoryViewHolder> {
    public Activity activity;
    public int itemWidth;
    public int itemHeight;

    public FrameCategoryAdapter(Activity activity, int itemWidth, int itemHeight) {
        this.activity = activity;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category_frame,parent,false);
        return new CategoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
    }



    @Override
    public int getItemCount() {
        // The count is fixed at 20 and does not depend on any data.
        return 20;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CardView cardView;
        public LinearLayout mainLayout;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.cardView);
            mainLayout = itemView.findViewById(R.id.LL_Main);
            // The size is applied once per holder, so a later change to itemWidth or itemHeight
            // only affects holders created after it.
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            mainLayout.setLayoutParams(linearLayout);
        }
    }
}
