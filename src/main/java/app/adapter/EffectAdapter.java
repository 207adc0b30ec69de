/*
 * Lists photo effects as thumbnails with names for an AdapterView, and applies to each thumbnail
 * the ColorFilters call chosen by its row. The filter a row gets depends only on its position,
 * from 0 to 18, not on the Effect object, so the order of the effects list must line up with those
 * indices. Each call decodes the effect's drawable resource into a bitmap and sets it on the row
 * together with the effect's name.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.ColorFilters;
import app.model.Effect;

import com.mobzmania.picsoframe.R;

import java.util.ArrayList;

public class EffectAdapter extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    public ArrayList<Effect> effects;
    /**
     * Starts at 0, so the first effect counts as selected until setSelectedPosition replaces it.
     */
    public int selectedPosition = 0;

    public EffectAdapter(Context context, ArrayList<Effect> effects) {
        this.context = context;
        this.effects = effects;
        // The inflater is fetched once from the context and reused for every new row.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return effects.size();
    }

    @Override
    public Object getItem(int position) {
        return effects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id only identifies an effect while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;
        // Only a null view is inflated. A recycled row keeps its views and gets new content below.
        if (v == null) {
            v = inflater.inflate(R.layout.effect_item, null);
        }

        ImageView img = (ImageView) v.findViewById(R.id.effect_img);
        TextView name = (TextView) v.findViewById(R.id.effect_name);

        if (img != null) {
            Drawable drawable = img.getDrawable();
            Bitmap shownBitmap = ((BitmapDrawable) drawable).getBitmap();

        }


        int iconResId=effects.get(position).getImageResId();
        String effectName=effects.get(position).getName();
        // Example: position 1 gets the grayscale call and position 18 the alpha-only call.
        // Position 19 or higher matches no branch and gets no filter call here.
        if (position==0){
            ColorFilters.applyIdentity(img);
        }
        if (position==1){
            ColorFilters.applyGrayscale(img);
        }
        if (position==2){
            ColorFilters.applyDesaturate(img);
        }
        if (position==3){
            ColorFilters.applyOverexposed(img);
        }
        if (position==4){
            ColorFilters.applyBrightMid(img);
        }
        if (position==5){
            ColorFilters.applyDoubleBright(img);
        }
        if (position==6){
            ColorFilters.applyDoubleBrightTint(img);
        }
        if (position==7){
            ColorFilters.applyDarkenRed(img);
        }
        if (position==8){
            ColorFilters.applyNoir(img);
        }
        if (position==9){
            ColorFilters.applyWarmRetro(img);
        }
        if (position==10){
            ColorFilters.applyWarmTone(img);
        }
        if (position==11){
            ColorFilters.applyBoostedWarm(img);
        }
        if (position==12){
            ColorFilters.applyCoolTone(img);
        }
        if (position==13){
            ColorFilters.applyHighContrast(img);
        }
        if (position==14){
            ColorFilters.applyFade(img);
        }
        if (position==15){
            ColorFilters.applyDarkLowKey(img);
        }
        if (position==16){
            ColorFilters.applyInvertedSepia(img);
        }
        if (position==17){
            ColorFilters.applyNegativeGray(img);
        }
        if (position==18){
            ColorFilters.applyAlphaOnly(img);
        }
        // The icon bitmap is decoded from the resource on every getView call, with no caching
        // between calls.
        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), iconResId);

        img.setImageBitmap(icon);
        name.setText(effectName);
        return v;
    }
    public void setSelectedPosition(int pos){
        selectedPosition = pos;
    }
}
