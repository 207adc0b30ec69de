/*
 * Each font file name maps to the asset path fonts/<name>, and each row shows the text "Abcd" in
 * that typeface. Binding stores the row position as a string tag on the TextView. The click
 * handler parses that tag back to find the font. The font list and context are static, so all
 * instances and the static view holder share them.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.picsoframe.activity.FrameImageEditingActivity;
import com.mobzmania.picsoframe.R;

import java.util.ArrayList;

/**
 * Font list for text stickers. Tapping a sample applies that font to
 * FrameImageEditingActivity.stickerText.
 */
public class FontPickerAdapter extends RecyclerView.Adapter<FontPickerAdapter.FontPickerViewHolder> {
    /**
     * These are static fields, so the most recent constructor call decides the list and context
     * for every instance and every click.
     */
    public static ArrayList<String> fontNames;
    public static Context context;


    public FontPickerAdapter(ArrayList<String> fonts, Context context) {
        this.fontNames = fonts;
        // The context is kept for asset access during binding and clicks.
        this.context = context;
    }

    @Override
    public FontPickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_font_adapter, parent, false);

        return new FontPickerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FontPickerViewHolder holder, int position) {
        // The tag is reset on every bind, e.g. "3" for position 3, so a recycled view always
        // carries its current position.
        holder.fontView.setTag("" + position);
        // The typeface is read from assets on every bind, e.g. fonts/a.ttf for the name "a.ttf".
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontNames.get(position));
        holder.fontView.setTypeface(myTypeface);
        holder.fontView.setText("Abcd");
    }

    @Override
    public int getItemCount() {
        return fontNames.size();
    }



    /**
     * This is the only way the static holder can reach a context, because it has no outer
     * instance.
     */
    public static Context getContext() {
        return context;
    }

    /**
     * As a static class, the holder reads the font list and context only through the static
     * members.
     */
    public static class FontPickerViewHolder extends RecyclerView.ViewHolder {
        public TextView fontView;

        public FontPickerViewHolder(final View itemView) {
            super(itemView);
            fontView = itemView.findViewById(R.id.txtfonts);
            fontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This parses the tag set in onBindViewHolder back into the list index of the
                    // tapped font.
                    int pos = Integer.parseInt(v.getTag().toString());

                    // Load errors, or a null stickerText, are caught and printed. The
                    // sticker then stays unchanged.
                    try {
                        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                                "fonts/" + fontNames.get(pos));
                        FrameImageEditingActivity.stickerText.setTypeface(myTypeface);
                        // Runs after the typeface is set on the sticker, so stickerView.replace receives
                        // the updated sticker.
                        FrameImageEditingActivity.stickerView.replace(FrameImageEditingActivity.stickerText);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }
    }
}
