/*
 * Renders the second entry of a two-app list through AppListAdapter and ExitAppSimpleAdapter in a
 * real RecyclerView. It then checks the account and name texts, that the icon falls back to the
 * launcher mipmap, and that a row click starts a VIEW intent for the package's Play Store page.
 * Gson builds the AppInfo list, so the fields follow the JSON keys.
 */
package app.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.AppInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobzmania.picsoframe.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListAdaptersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Entry 0 has only an empty icon_url; all checks use entry 1, whose empty icon_url must still
     * produce the launcher icon.
     */
    private final ArrayList<AppInfo> apps = new Gson().fromJson(
            "[{icon_url:''},{app_name:'B',account_name:'Bob',package_name:'p.b',icon_url:''}]",
            new TypeToken<ArrayList<AppInfo>>() { }.getType());

    @Test
    public void rowsShowNameAccountLauncherIconAndOpenTheStore() {
        AppListAdapter.AppViewHolder app = (AppListAdapter.AppViewHolder) show(new AppListAdapter(activity, 60, 300, apps));
        assertEquals("Bob", app.accountView.getText().toString());
        check(app.rootLayout, app.nameView, app.iconView);
        ExitAppSimpleAdapter.ExitAppSimpleViewHolder exit =
                (ExitAppSimpleAdapter.ExitAppSimpleViewHolder) show(new ExitAppSimpleAdapter(activity, 60, 300, apps));
        check(exit.rootLayout, exit.nameView, exit.iconView);
    }

    private RecyclerView.ViewHolder show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // Measuring and laying out at 300x600 makes the RecyclerView create and bind children;
        // without layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 300, 600);
        return list.findViewHolderForAdapterPosition(1);
    }

    private void check(View row, TextView name, ImageView icon) {
        assertEquals("B", name.getText().toString());
        // The shadow records which resource the drawable came from, which shows the fallback to
        // ic_launcher.
        assertEquals(R.mipmap.ic_launcher, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row.performClick();
        // filterEquals compares action, data, type, class and categories but ignores extras and
        // flags, so only the target uri and action must match.
        assertTrue(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=p.b"))
                .filterEquals(shadowOf(activity).getNextStartedActivity()));
    }
}
