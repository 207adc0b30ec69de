package app.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import app.model.SliderItem;
import app.core.AppConfig;

import com.bumptech.glide.Glide;

import com.mobzmania.picsoframe.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class SliderPagerAdapter extends PagerAdapter {

    public Activity activity;
    /**
     * The caller's list is kept by reference, and getCount reads its size.
     */
    public ArrayList<SliderItem> slides;
    public RelativeLayout sliderLayout;
    public LayoutInflater inflater;

    public SliderPagerAdapter(Activity activity, ArrayList<SliderItem> sliderItems) {
        this.activity = activity;
        this.slides = sliderItems;
    }


    @Override
    public int getCount() {
        return slides.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The key returned by instantiateItem is the page view itself, so a check for identity is
        // enough.
        return view == o;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the view that instantiateItem added, so casting it back and removing it takes
        // the page out.
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The inflater field is fetched again for every page.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_slider, container, false);

        ImageView imageView = (ImageView) view.findViewById(R.id.im_slider);
        RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.rl_layout);
        AVLoadingIndicatorView progress = (AVLoadingIndicatorView) view.findViewById(R.id.progressbar_customload);

        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is final and captured when the page is created, so each page opens
                // the package of its own slide.
                String packageName = slides.get(position).getPackageName();

                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException anfe) {
                    // startActivity throws ActivityNotFoundException when nothing handles the
                    // market scheme, and then the same package opens through the https URL.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
            }
        });

        // The image URL is the config prefix joined directly to the image name. If loading fails,
        // R.drawable.photo is shown instead.
        Glide.with(activity).load(AppConfig.VERSION_IMAGE_URL + slides.get(position).getImageName()).error(R.drawable.photo).into(imageView);
        // The page must be added to the container here, because the ViewPager expects
        // instantiateItem to attach the view it returns.
        container.addView(view);

        return view;
    }
}
