/*
 * Shows home screen cards whose images come from drawable resource ids, and sends a tap to one of
 * three screens. Which screen opens depends on the static HomeScreenActivity.currentPosition at
 * tap time, not on the card tapped. Every card in the list therefore acts the same for a given
 * section.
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
import com.example.picsoframe.activity.FrameSelecterActivity;
import com.example.picsoframe.activity.HomeScreenActivity;
import com.example.picsoframe.activity.MyCreationActivity;
import com.example.picsoframe.activity.PuzzleActivity;
import com.mobzmania.picsoframe.R;

import app.core.state.FrameSelectionState;
import app.model.CardItem;

import java.util.ArrayList;

public class HomeSectionAdapter extends RecyclerView.Adapter<HomeSectionAdapter.SectionViewHolder> {
    /**
     * The empty list is only the initial value; the constructor replaces it with the caller's
     * list.
     */
    public ArrayList<CardItem> items = new ArrayList<>();
    public Activity activity;

    public HomeSectionAdapter(Activity activity, ArrayList<CardItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull SectionViewHolder holder, final int position) {
        Glide.with(activity)
                .load(Integer.valueOf(items.get(position).getImageResId()))
                .into(holder.image);
    }


    @NonNull
    @Override
    public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homescreen_sec_card,parent,false);
        SectionViewHolder myViewHolder = new SectionViewHolder(view);
        return myViewHolder;
    }


    public class SectionViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout rootLayout;
        public ImageView image;

        public SectionViewHolder(@NonNull View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rlMain);
            image = itemView.findViewById(R.id.ivImage);

            rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Section 1 opens PuzzleActivity, 0 opens the frame selector and 2 opens
                    // MyCreationActivity. Any other value makes the tap do nothing.
                    if (HomeScreenActivity.currentPosition==1){
                        activity.startActivity(new Intent(activity, PuzzleActivity.class));
                    }else if (HomeScreenActivity.currentPosition==0){
                        // Flag "" marks a launch from a home section. Category cards set "1" and
                        // add id and name extras, which this launch does not.
                        FrameSelectionState.setFlag("");
                        activity.startActivity(new Intent(activity, FrameSelecterActivity.class));
                    }else if (HomeScreenActivity.currentPosition==2){
                        activity.startActivity(new Intent(activity, MyCreationActivity.class));
                    }
                }
            });
        }
    }


}
