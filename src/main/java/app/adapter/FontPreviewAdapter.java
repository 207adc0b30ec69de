/*
 * Fills a list with font samples, one row per file name, each showing "Abcd" in the typeface
 * loaded from assets/fonts/<name>. Each row's position is kept as a string tag on its TextView.
 * The click handler parses that tag back into a list index. The font list and context are static,
 * so every instance and the static view holder share the values from the last constructor call.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mobzmania.picsoframe.R;

import java.util.ArrayList;

public class FontPreviewAdapter extends RecyclerView.Adapter<FontPreviewAdapter.FontViewHolder> {
    /**
     * These are static fields: a new adapter replaces the list and context for every existing
     * instance as well.
     */
    public static ArrayList<String> fontNames;
    public static Context context;


    public FontPreviewAdapter(ArrayList<String> fonts, Context context) {
        this.fontNames = fonts;
        this.context = context;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_font_adapter, parent, false);

        return new FontViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        // The tag is updated on each bind, e.g. "2", so recycled views report the right index on
        // click.
        holder.fontView.setTag("" + position);
        // The asset path is "fonts/" followed by the list entry, loaded again on every bind.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontNames.get(position));
        holder.fontView.setTypeface(myTypeface);
        holder.fontView.setText("Abcd");
    }

    @Override
    public int getItemCount() {
        return fontNames.size();
    }

    public static Context getContext() {
        // The static holder has no outer instance, so it gets its context here.
        return context;
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontView;

        public FontViewHolder(final View itemView) {
            super(itemView);
            fontView = itemView.findViewById(R.id.txtfonts);
            fontView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag holds the position as decimal text, and it is turned back into an
                    // int index here.
                    int pos = Integer.parseInt(v.getTag().toString());

                    // Asset loading errors are caught and their stack traces printed.
                    try {
                        Typeface myTypeface = Typeface.createFromAsset(getContext().getAssets(),
                                "fonts/" + fontNames.get(pos));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        }
    }
}
