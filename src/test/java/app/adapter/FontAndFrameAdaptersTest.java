/*
 * Checks that FontPreviewAdapter shows "Abcd" for every entry of fonts_array in the typeface
 * loaded from assets/fonts. It also checks that FrameCategoryAdapter reports 20 items and sizes a
 * new card's main layout to the width and height given to its constructor.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mobzmania.picsoframe.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontAndFrameAdaptersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FrameLayout parent = new FrameLayout(context);

    @Test
    public void fontRowsShowASampleInTheirFont() {
        ArrayList<String> fonts = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(R.array.fonts_array)));
        FontPreviewAdapter adapter = new FontPreviewAdapter(fonts, context);
        for (int i = 0; i < fonts.size(); i++) {
            // A fresh holder for each position, so each bind is checked on its own view.
            FontPreviewAdapter.FontViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals("Abcd", holder.fontView.getText().toString());
            assertEquals(Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts.get(i)), holder.fontView.getTypeface());
        }
    }

    @Test
    public void frameCategoryGivesTwentyCardsOfTheGivenSize() {
        // buildActivity(...).get() returns an activity without running its lifecycle, which is
        // enough for inflating cards.
        FrameCategoryAdapter adapter = new FrameCategoryAdapter(Robolectric.buildActivity(Activity.class).get(), 120, 90);
        // The adapter is given no list, yet reports 20 items.
        assertEquals(20, adapter.getItemCount());
        ViewGroup.LayoutParams size = adapter.onCreateViewHolder(parent, 0).mainLayout.getLayoutParams();
        assertEquals(120, size.width);
        assertEquals(90, size.height);
    }
}
