package com.example.picsoframe.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in the TitilliumWeb font from assets; keeps the default typeface if the font is missing.
 */
public class CustomTitilliumWebTextView extends AppCompatTextView {

    public CustomTitilliumWebTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/TitilliumWeb-Regular.ttf"));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
