/*
 * Runs the home screen: a horizontal category list, three fixed frame cards shown both in a second
 * list and in an endlessly wrapping carousel, a banner pager that advances by itself with dot
 * indicators, a clickable scrolling alert line and a blinking gift icon. onCreate binds every view
 * first. When online, it then fills the category and banner lists either from the static caches in
 * CharCounter or from Retrofit calls, and it also requests the alert text and the server's version
 * name. The network callbacks replace those static caches and rebind adapters, so a later visit
 * can skip the fetch. The banner slider runs on a Timer whose ticks are posted to a main-thread
 * Handler, and the tick, the page listener and the dot drawing all share the currentBannerPage
 * counter.
 */
package com.example.picsoframe.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.core.TransitionPrefs;
import app.adapter.CategoryHomeAdapter;
import app.adapter.HomeSectionAdapter;
import app.adapter.SliderPagerAdapter;
import app.model.CardItem;
import app.model.ApiResponse;
import app.network.ApiClient;
import app.network.ApiService;
import app.core.util.CharCounter;

import com.example.picsoframe.ViewPagerCustomDuration;
import com.mobzmania.picsoframe.R;
import com.wang.avi.AVLoadingIndicatorView;
import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class HomeScreenActivity extends AppCompatActivity implements View.OnClickListener, DiscreteScrollView.OnItemChangedListener {
    /**
     * Static, so it is shared by every instance of this screen and outlives it;
     * onCurrentItemChanged writes it.
     */
    public static int currentPosition;

    public HomeSectionAdapter frameAdapter;
    /**
     * buildFrameItems fills this list, and the same list object backs both frameAdapter and the
     * carousel's adapter.
     */
    public ArrayList<CardItem> items = new ArrayList<>();
    public RelativeLayout rateLayout, shareLayout, contactsLayout;
    public Activity activity;
    public CategoryHomeAdapter cardAdapter;
    public SliderPagerAdapter bannerAdapter;

    public AVLoadingIndicatorView progressBar;
    public RecyclerView cardViewOne, cardViewTwo;

    public int screenWidth;
    public int screenHeight;
    public TextView yesText, noText, extraText;
    public TextView marqueeText;
    public TextView[] dotViews;
    public String tag = FrameSelecterActivity.class.getName();
    public ApiService apiService;
    public LinearLayout alertLayout, sliderDots;
    public ViewPagerCustomDuration bannerViewPager;
    /**
     * Created by whichever of loadBannerData or loadMarqueeText runs first. Being non-null also
     * marks that the slider is running, and onDestroy cancels it.
     */
    public Timer bannerTimer;
    public ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * currentBannerPage is the next page the slide tick will show. Both the tick and the pager's
     * page listener write it.
     */
    public int currentBannerPage = 0, counter = 0;
    /**
     * The timer waits delayMillis (500 ms) before its first tick and then ticks every periodMillis
     * (3000 ms).
     */
    public final long delayMillis = 500;
    public final long periodMillis = 3000;
    /**
     * Set from the alert response only when the alert flag is "1"; it is opened when the alert
     * text is tapped.
     */
    public String marqueeUrl = "";
    /**
     * 1 means the screen started offline and nothing was requested, so the no-connection dialog's
     * retry button does the full load. 0 sends that button to the rating dialog instead.
     */
    public int retryState = 0;
    public String flagValue = "";
    public DiscreteScrollView discreteScroll;
    public InfiniteScrollAdapter discreteAdapter;
    public TransitionPrefs.TransitionTimeListener transitionListener;
    public ImageView giftImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.mobzmania.picsoframe.R.layout.activity_home_screen);
        // initViews must come first. It sets activity, which showUpdateDialog below and the
        // adapters receive, and it binds every view the loaders touch.
        initViews();
        if (getIntent().getExtras() != null) {
            flagValue = getIntent().getExtras().getString("flag");
            // Comparing against the literal keeps a missing "flag" extra (null) from throwing, and
            // only "true" opens the dialog.
            if ("true".equals(flagValue)) {
                flagValue = "false";
                showUpdateDialog(activity);
            }

        }
        // Offline: nothing is fetched and retryState records this, so the dialog's retry button
        // can do the whole load later.
        if (!CharCounter.isNetworkConnected(this)) {
            showNoConnectionDialog();
            retryState = 1;
        } else {
            // The category and banner lists are static caches, so only the empty ones are fetched.
            // These four branches cover every mix of empty and filled. When both are filled, no
            // list is fetched.
            if (CharCounter.categoryItems.size() > 0 && CharCounter.bannerItems.size() > 0) {
                cardAdapter = new CategoryHomeAdapter(this, CharCounter.categoryItems);
                cardViewOne.setAdapter(cardAdapter);
                bannerAdapter = new SliderPagerAdapter(activity, CharCounter.bannerItems);
                bannerViewPager.setAdapter(bannerAdapter);
            } else if (CharCounter.categoryItems.size() == 0 && CharCounter.bannerItems.size() == 0) {
                loadAllData();
            } else if (CharCounter.categoryItems.size() > 0 && CharCounter.bannerItems.size() == 0) {
                cardAdapter = new CategoryHomeAdapter(this, CharCounter.categoryItems);
                cardViewOne.setAdapter(cardAdapter);
                loadBannerData();

            } else if (CharCounter.categoryItems.size() == 0 && CharCounter.bannerItems.size() > 0) {
                bannerAdapter = new SliderPagerAdapter(activity, CharCounter.bannerItems);
                bannerViewPager.setAdapter(bannerAdapter);
                loadDiscreteCards();
            }
            // In the first and last branches no banner fetch runs, so bannerTimer is still null
            // and loadMarqueeText starts the slider. In the other two branches loadBannerData has
            // already started it.
            loadMarqueeText();
            checkAppVersion();
        }
    }


    @Override
    public void onClick(View view) {
        // Handles clicks for the views that initViews registered with this listener: the rate,
        // share and contacts rows, the gift icon and the alert text.
        switch (view.getId()) {
            case com.mobzmania.picsoframe.R.id.rlRate:
                showRateDialog();
                break;
            case com.mobzmania.picsoframe.R.id.iv_gift:
                Intent i = new Intent(this, ExitScreenActivity.class);
                startActivity(i);
                break;
            case com.mobzmania.picsoframe.R.id.rl_share:
                shareApp();
                break;
            case com.mobzmania.picsoframe.R.id.textmarquee:
                // marqueeUrl is filled only when the alert is shown, and the alert text sits in
                // alertLayout, which is otherwise hidden.
                Uri uri = Uri.parse(marqueeUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            case com.mobzmania.picsoframe.R.id.rl_contacts:
                Intent contacts = new Intent(this, WebViewActivity.class);
                startActivity(contacts);
                break;
        }
    }

    /**
     * Reuses the no-connection layout at 90% of screen width by 32% of height. On a 1080 x 1920
     * screen that is 972 x 614 pixels, because the int cast truncates 614.4. Its retry button
     * leads to showBackPressedDialog.
     */
    private void showRetryDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(com.mobzmania.picsoframe.R.layout.dialog_no_internetconnection);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // copyFrom keeps the dialog's other window attributes, so only the width and height change
        // when setAttributes applies them below.
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = (int) (deviceWidth * 0.9f);
        lp.height = (int) (deviceHeight * 0.32f);

        LinearLayout retryLayout = (LinearLayout) dialog.findViewById(com.mobzmania.picsoframe.R.id.llRetry);
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showBackPressedDialog();
            }
        });

        dialog.getWindow().setAttributes(lp);
        dialog.show();

    }

    /**
     * Sizes and shows the photo-choice layout at 90% of width by 40% of height. No click handlers
     * are attached here.
     */
    private void showPhotoDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(com.mobzmania.picsoframe.R.layout.dialog_choose_photo);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = (int) (deviceWidth * 0.9f);
        lp.height = (int) (deviceHeight * 0.4f);

        dialog.getWindow().setAttributes(lp);
        dialog.show();

    }

    /**
     * Shows the back-pressed layout as designed, with the same 90% by 35% sizing that
     * showExitDialog uses.
     */
    private void showBackPressedDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(com.mobzmania.picsoframe.R.layout.dialog_onbackpressed);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = (int) (deviceWidth * 0.9f);
        lp.height = (int) (deviceHeight * 0.35f);
        dialog.getWindow().setAttributes(lp);
        dialog.show();

    }

    /**
     * Reuses the back-pressed layout but overrides its text and button labels. yesText and noText
     * are reassigned on every call, so they point at the views of the newest dialog.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(com.mobzmania.picsoframe.R.layout.dialog_onbackpressed);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        lp.width = (int) (deviceWidth * 0.9f);
        lp.height = (int) (deviceHeight * 0.35f);
        dialog.getWindow().setAttributes(lp);

        TextView dialogText = (TextView) dialog.findViewById(com.mobzmania.picsoframe.R.id.tv_text);
        dialogText.setTextSize(19);
        dialogText.setText("Do you want to sure to exit from application ?");
        yesText = (TextView) dialog.findViewById(com.mobzmania.picsoframe.R.id.tv_yes);
        noText = (TextView) dialog.findViewById(com.mobzmania.picsoframe.R.id.tv_no);
        yesText.setText("Yes");
        noText.setText("No");
        yesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing leads to onDestroy, which cancels the banner timer, and the blink loop
                // stops itself through isDestroyed.
                HomeScreenActivity.this.finish();
                dialog.dismiss();
            }
        });
        noText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the Timer thread keeps posting slide ticks after the screen is gone. The
        // timer is null when no slider was ever started, for example when the screen opened
        // offline.
        if (bannerTimer != null) bannerTimer.cancel();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so Back never closes the screen directly; only Yes in
        // the exit dialog does.
        showExitDialog();

    }

    /**
     * Sized 90% of width by 80% of height; tapping llRate closes the dialog before anything else
     * happens.
     */
    private void showRateDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(com.mobzmania.picsoframe.R.layout.dialog_rate);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (deviceWidth * 0.9f);
        lp.height = (int) (deviceHeight * 0.8f);

        // This local rateLayout hides the field of the same name, so the field keeps the main
        // screen's rate row.
        LinearLayout rateLayout = (LinearLayout) dialog.findViewById(com.mobzmania.picsoframe.R.id.llRate);
        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Connectivity is checked again at tap time. When offline, the no-connection
                // dialog opens, and with retryState at 0 its retry button brings this rating
                // dialog back.
                if (CharCounter.isNetworkConnected(HomeScreenActivity.this)) {
                    openMarket();
                } else {
                    showNoConnectionDialog();
                }

            }
        });
        dialog.getWindow().setAttributes(lp);
        dialog.show();

    }

    /**
     * Sized 90% of width by 55% of height.
     */
    private void showWatchVideoDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(com.mobzmania.picsoframe.R.layout.dialog_watch_video);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (deviceWidth * 0.9f);
        lp.height = (int) (deviceHeight * 0.55f);

        // llSavePhoto opens the photo dialog and llWatchVideo opens the retry dialog.
        LinearLayout savePhotoLayout = (LinearLayout) dialog.findViewById(com.mobzmania.picsoframe.R.id.llSavePhoto);
        LinearLayout watchVideoLayout = (LinearLayout) dialog.findViewById(com.mobzmania.picsoframe.R.id.llWatchVideo);
        savePhotoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showPhotoDialog();
            }
        });
        watchVideoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                showRetryDialog();
            }
        });

        dialog.getWindow().setAttributes(lp);
        dialog.show();

    }


    /**
     * Appends three fixed cards to the items field and returns that same list, so each call adds
     * three more entries. initViews calls it once and stores the result back in items.
     */
    private ArrayList<CardItem> buildFrameItems() {
        items.add(new CardItem("frame", com.mobzmania.picsoframe.R.drawable.frame));
        items.add(new CardItem("photocollage", com.mobzmania.picsoframe.R.drawable.photocollage));
        items.add(new CardItem("creation", com.mobzmania.picsoframe.R.drawable.creation));

        return items;
    }


    private void initViews() {
        // Set first, because the dialogs, adapters and dot views created later receive activity as
        // their context.
        activity = this;
        marqueeText = (TextView) findViewById(com.mobzmania.picsoframe.R.id.textmarquee);
        giftImage = (ImageView) findViewById(com.mobzmania.picsoframe.R.id.iv_gift);
        cardViewOne = (RecyclerView) findViewById(com.mobzmania.picsoframe.R.id.rvCardViewOne);
        cardViewOne.setHasFixedSize(false);
        cardViewTwo = (RecyclerView) findViewById(com.mobzmania.picsoframe.R.id.rvCardTwo);
        cardViewTwo.setHasFixedSize(false);
        rateLayout = (RelativeLayout) findViewById(com.mobzmania.picsoframe.R.id.rlRate);
        rateLayout.setOnClickListener(this);
        contactsLayout = (RelativeLayout) findViewById(com.mobzmania.picsoframe.R.id.rl_contacts);
        contactsLayout.setOnClickListener(this);
        shareLayout = (RelativeLayout) findViewById(com.mobzmania.picsoframe.R.id.rl_share);
        shareLayout.setOnClickListener(this);
        progressBar = (AVLoadingIndicatorView) findViewById(com.mobzmania.picsoframe.R.id.progressbar_loading);
        bannerViewPager = (ViewPagerCustomDuration) findViewById(com.mobzmania.picsoframe.R.id.bannerViewPager);
        alertLayout = (LinearLayout) findViewById(com.mobzmania.picsoframe.R.id.ll_dashboartalert);
        sliderDots = (LinearLayout) findViewById(com.mobzmania.picsoframe.R.id.sliderDots);
        // Both lists scroll horizontally. Each RecyclerView gets its own manager, because a layout
        // manager can be attached to only one RecyclerView.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        cardViewOne.setLayoutManager(manager);
        LinearLayoutManager sectionManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        cardViewTwo.setLayoutManager(sectionManager);
        items = buildFrameItems();
        giftImage.setOnClickListener(this);
        marqueeText.setOnClickListener(this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;
        // frameAdapter and the carousel's adapter are two HomeSectionAdapter instances over one
        // list, so a change to items affects both.
        frameAdapter = new HomeSectionAdapter(this, items);
        cardViewTwo.setAdapter(frameAdapter);
        discreteScroll = (DiscreteScrollView) findViewById(com.mobzmania.picsoframe.R.id.discreateScroll);
        discreteScroll.setOrientation(DSVOrientation.HORIZONTAL);
        discreteScroll.addOnItemChangedListener(this);
        // Wrapping in InfiniteScrollAdapter lets the carousel scroll past its ends. Its positions
        // are then no longer list indexes and are mapped back in onCurrentItemChanged.
        discreteAdapter = InfiniteScrollAdapter.wrap(new HomeSectionAdapter(this, items));
        discreteScroll.setAdapter(discreteAdapter);
        // The transition time is read once here. The listener registered below is built around
        // discreteScroll and is handed later preference changes.
        discreteScroll.setItemTransitionTimeMillis(TransitionPrefs.getTransitionTime());
        transitionListener = new TransitionPrefs.TransitionTimeListener(discreteScroll);
        TransitionPrefs.getPreferences().registerOnSharedPreferenceChangeListener(transitionListener);
        discreteScroll.setItemTransformer(new app.transform.ScaleTransformer.Builder()
                .setMaxScale(1.05f)
                .setMinScale(0.9f)
                .build());
        // Starts the blink loop. It stops once the screen is destroyed.
        blinkGiftIcon();


    }

    /**
     * Shares a plain-text message through a chooser; the message body holds a store link built
     * from this app's package name. Any exception while launching is swallowed, so a failure shows
     * nothing.
     */
    private void shareApp() {
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "\nLet me recommend you this application\n\n";
            sharingIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    getString(R.string.app_name));
            sharingIntent
                    .putExtra(
                            Intent.EXTRA_TEXT,
                            shareBody
                                    + "https://play.google.com/store/apps/details?id="
                                    + getPackageName()
                                    + "\n\n");
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {

        }
    }

    private void openMarket() {
        // Opens this app's store page through the market scheme. A toast appears when no installed
        // app handles that scheme.
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app",
                    Toast.LENGTH_LONG).show();
        }
    }

    private void openDeveloperPage() {
        // Tries the store app's publisher search first and the web store page second, stopping at
        // the first intent that launches. The toast appears only when both fail.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:Sample Apps"));
        if (startActivitySafely(intent)) {
            return;
        }

        intent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID"));
        if (startActivitySafely(intent)) {
            return;
        }
        Toast.makeText(this, "Could not open Android Google PlayStore, please install the Google play app.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true when some activity accepted the intent and false when none could handle it, so
     * callers can try a fallback instead of crashing.
     */
    public boolean startActivitySafely(Intent intent) {
        try {
            startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private void setupBannerSlider() {
        bannerViewPager.setAdapter(bannerAdapter);
        progressBar.setVisibility(View.GONE);
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                      /* do nothing*/
            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
                currentBannerPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                         /*do nothing*/
            }
        });

        final Handler handler = new Handler();
        // Advances the banner one page per tick and starts over after the last page
        final Runnable slideRunnable = new Runnable() {
            public void run() {
                if (currentBannerPage == bannerUrls.size()) {
                    bannerViewPager.setAdapter(bannerAdapter);
                    currentBannerPage = 0;
                    updateDots(0);
                }
                bannerViewPager.setCurrentItem(currentBannerPage++, true);
            }
        };
        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(slideRunnable);
            }
        }, delayMillis, periodMillis);

    }

    @Override
    public void onCurrentItemChanged(@Nullable RecyclerView.ViewHolder currentItemHolder, int adapterPosition) {
        // Wrapped adapter positions keep growing past the list. getRealPosition maps them back
        // into the range of the three frame items, 0 to 2.
        currentPosition = discreteAdapter.getRealPosition(adapterPosition);
    }

    private void loadDiscreteCards() {
        // Fetches only the category list. onCreate uses it when banners are cached and categories
        // are not.
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.getTrendingCategories().enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A null body shows the error toast and leaves the cached list untouched, as does a
                // network failure.
                if (response.body() != null) {
                    // A new list replaces the static cache rather than clearing the old one, and
                    // cardViewOne gets a new adapter built on that list.
                    CharCounter.categoryItems = new ArrayList<>();
                    CharCounter.categoryItems.addAll(response.body().getCategories());
                    cardAdapter = new CategoryHomeAdapter(HomeScreenActivity.this, CharCounter.categoryItems);
                    cardViewOne.setAdapter(cardAdapter);

                } else {
                    CharCounter.showToast(HomeScreenActivity.this, getString(com.mobzmania.picsoframe.R.string.somethingerong));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                CharCounter.showToast(HomeScreenActivity.this, getString(com.mobzmania.picsoframe.R.string.somethingerong));
            }

        });

    }

    private void loadAllData() {
        // Enqueues the category request and then starts the banner request without waiting. Both
        // are in flight together, and their callbacks may arrive in either order.
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.getTrendingCategories().enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {
                    CharCounter.categoryItems = new ArrayList<>();
                    CharCounter.categoryItems.addAll(response.body().getCategories());
                    cardAdapter = new CategoryHomeAdapter(HomeScreenActivity.this, CharCounter.categoryItems);
                    cardViewOne.setAdapter(cardAdapter);

                } else {
                    CharCounter.showToast(HomeScreenActivity.this, getString(com.mobzmania.picsoframe.R.string.somethingerong));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                CharCounter.showToast(HomeScreenActivity.this, getString(com.mobzmania.picsoframe.R.string.somethingerong));
            }

        });
        loadBannerData();
    }

    private void loadBannerData() {
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.getPackage().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // CharCounter.hideProgress is called on both outcomes; the progressBar view on
                // this screen is hidden separately below.
                CharCounter.hideProgress();
                if (response.body() != null) {
                    CharCounter.bannerItems = new ArrayList<>();
                    // A body with no banner list leaves the cache as an empty new list, and
                    // updateDots then draws no dots.
                    if (response.body().getBanners() != null) {
                        CharCounter.bannerItems.addAll(response.body().getBanners());
                    }
                    // The loading indicator is hidden once the answer is in, with or without banners.
                    if (CharCounter.bannerItems.size() > 0) {
                        bannerAdapter = new SliderPagerAdapter(HomeScreenActivity.this.activity, CharCounter.bannerItems);
                        bannerViewPager.setAdapter(bannerAdapter);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }

                } else {
                    CharCounter.showToast(HomeScreenActivity.this, getString(com.mobzmania.picsoframe.R.string.somethingerong));
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                CharCounter.hideProgress();
            }
        });

        // The page listener and timer are installed at once, before any response arrives. Each
        // tick reads CharCounter.bannerItems.size() afresh, so it uses whatever list is current at
        // that tick.
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                      /* do nothing*/
            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
                currentBannerPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                         /*do nothing*/
            }
        });

        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here. Posted ticks can therefore touch views even though the Timer runs on its own
        // thread.
        final Handler handler = new Handler();
        // Advances the banner one page per tick and starts over after the last page
        final Runnable slideRunnable = new Runnable() {
            public void run() {
                // When the counter reaches the banner count, for example 3 with three banners, the
                // adapter is set again, the counter goes back to 0 and dot 0 is highlighted before
                // page 0 is shown.
                if (currentBannerPage == CharCounter.bannerItems.size()) {
                    bannerViewPager.setAdapter(bannerAdapter);
                    currentBannerPage = 0;
                    updateDots(0);
                }
                // The post-increment passes the current counter as the page and then advances it.
                // onPageSelected, which fires when the page changes, writes the selected position
                // back into the same counter.
                bannerViewPager.setCurrentItem(currentBannerPage++, true);
            }
        };
        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(slideRunnable);
            }
        }, delayMillis, periodMillis);
    }


    private void checkAppVersion() {
        // Any difference between the installed version name and the server's opens the update
        // dialog, not only a newer server version. A failed request is ignored without any
        // message.
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.getVersion().enqueue(new Callback<ApiResponse>() {


            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                String appversionname = CharCounter.getAppVersion(activity);
                String versionname;
                if (response.body() != null) {
                    versionname = response.body().getVersionInfo().getVersionName();
                    if (!appversionname.equals(versionname)) {
                        showUpdateDialog(activity);
                    }
                } else {
                    CharCounter.showToast(HomeScreenActivity.this, getString(com.mobzmania.picsoframe.R.string.somethingerong));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {

            }
        });

    }


    private void updateDots(int position) {
        // Rebuilds every dot on each call, one per cached banner, all black except the one at
        // position, which turns white. position must be below the banner count when there are
        // banners, and an empty list draws nothing.
        dotViews = new TextView[CharCounter.bannerItems.size()];
        sliderDots.removeAllViews();
        for (int i = 0; i < dotViews.length; i++) {
            dotViews[i] = new TextView(activity);
            dotViews[i].setText(Html.fromHtml("&#8226;"));
            dotViews[i].setTextSize(35);
            dotViews[i].setTextColor(Color.BLACK);
            sliderDots.addView(dotViews[i]);
        }
        if (dotViews.length > 0) {
            dotViews[position].setTextColor(Color.WHITE);
        }

    }

    private void showNoConnectionDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(com.mobzmania.picsoframe.R.layout.dialog_no_internetconnection);
        // Unlike the other dialogs, a tap outside doesn't close this one. Back still can, since
        // the dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int deviceWidth = metrics.widthPixels;
        int deviceHeight = metrics.heightPixels;
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (deviceWidth * 0.9f);
        lp.height = (int) (deviceHeight * 0.32f);

        LinearLayout retryLayout = (LinearLayout) dialog.findViewById(com.mobzmania.picsoframe.R.id.llRetry);
        retryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Still offline: another dialog opens, and this one is dismissed below. Back
                // online: retryState returns to 0 and both lists are fetched again, even if one
                // was cached, with the alert and the update check of an online start.
                if (retryState == 1) {
                    if (!CharCounter.isNetworkConnected(HomeScreenActivity.this)) {
                        showNoConnectionDialog();
                        retryState = 1;
                    } else {
                        retryState = 0;
                        loadAllData();
                        loadMarqueeText();
                        checkAppVersion();
                    }
                } else {
                    // retryState 0 means the screen started online, so this dialog came from the
                    // rating flow and retry reopens the rating dialog.
                    showRateDialog();
                }
                dialog.dismiss();

            }
        });

        dialog.getWindow().setAttributes(lp);
        dialog.show();

    }

    private void showUpdateDialog(Activity activity) {
        // Not cancelable, so only its two buttons close it. Both buttons cancel the dialog after
        // acting.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("New Version Available\uD83D\uDE03\uD83D\uDE03\uD83D\uDE03!\nHit the Update button below to jump into new version\uD83D\uDCF1\uD83D\uDCF1\uD83D\uDCF1!")
                .setCancelable(false)
                .setPositiveButton("Update", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
                        try {
                            // The market scheme needs a store app. ActivityNotFoundException means
                            // none is installed, so the web store page is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                        } catch (android.content.ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                        }
                        dialog.cancel();
                    }
                })
                .setNegativeButton("no", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();

    }

    // Toggles the gift icon every 500 ms so that it blinks
    private void blinkGiftIcon() {

        // Each call creates a Handler on the calling thread and a new thread that sleeps 500 ms
        // and then posts one toggle back. The posted code calls blinkGiftIcon again, so each blink
        // starts one short-lived thread. The first call comes from initViews and later calls from
        // the posted code, so the Handler always binds to the main thread.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An interrupted sleep is ignored, and the toggle is still posted.
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the chain once the activity is destroyed, so no further threads
                        // start and the view is no longer touched.
                        if (isDestroyed()) return;
                        if (giftImage.getVisibility() == View.VISIBLE) {
                            giftImage.setVisibility(View.GONE);
                        } else {
                            giftImage.setVisibility(View.VISIBLE);
                        }
                        blinkGiftIcon();
                    }
                });
            }
        }).start();
    }

    private void loadMarqueeText() {
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        // Shows the alert row only when the response's alert flag is "1", taking its text and tap
        // URL from the same body. Any other flag hides the row.
        apiService.getDashboardAlert().enqueue(new Callback<ApiResponse>() {

            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                CharCounter.hideProgress();
                if (response.body() != null) {
                    if (response.body().getAlertFlag().equals("1")) {
                        marqueeUrl = response.body().getAlertUrl();
                        alertLayout.setVisibility(View.VISIBLE);
                        marqueeText.setText(response.body().getAlertText());

                        // A TextView marquee scrolls only while it is single-line, ellipsized as
                        // MARQUEE and selected, so setSelected(true) starts the scroll without
                        // focus.
                        marqueeText.setHorizontallyScrolling(true);
                        marqueeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                        marqueeText.setSingleLine();
                        marqueeText.setSelected(true);

                    } else {
                        alertLayout.setVisibility(View.GONE);
                    }
                } else {
                    CharCounter.showToast(HomeScreenActivity.this, getString(com.mobzmania.picsoframe.R.string.somethingerong));
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                CharCounter.hideProgress();
            }
        });
        if (bannerTimer != null) return; // loadBannerData already slides the banner

        // Reached only when no banner fetch ran, that is when banners came from the cache. In that
        // case this is the only place the slider is started.
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                      /* do nothing*/
            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
                currentBannerPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                         /*do nothing*/
            }
        });

        final Handler handler = new Handler();
        // Advances the banner one page per tick and starts over after the last page
        final Runnable slideRunnable = new Runnable() {
            public void run() {
                if (currentBannerPage == CharCounter.bannerItems.size()) {
                    bannerViewPager.setAdapter(bannerAdapter);
                    currentBannerPage = 0;
                    updateDots(0);
                }
                bannerViewPager.setCurrentItem(currentBannerPage++, true);
            }
        };
        bannerTimer = new Timer();
        bannerTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(slideRunnable);
            }
        }, delayMillis, periodMillis);
    }

}
