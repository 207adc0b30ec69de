/*
 * Shows frame images for a chosen category in a three-column grid and fetches them page by page
 * through Retrofit. loadCategories fills the category spinner. Choosing a category, or the default
 * first-category branch, calls loadFrames with key "0", and scrolling calls it again with
 * nextPageKey. The methods share frames, adapter, nextPageKey and selectedCategoryId. A response
 * whose category is no longer selectedCategoryId is dropped. loadState records which request was
 * last stopped, so that the retry dialog can repeat it.
 */
package com.example.picsoframe.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.core.EndlessScrollListener;
import app.adapter.CategorySpinnerAdapter;
import app.adapter.FrameAdapter;
import app.model.Category;
import app.model.Frame;
import app.model.ApiResponse;
import app.network.ApiClient;
import app.network.ApiService;
import app.core.storage.StorageConstants;
import app.core.state.FrameSelectionState;
import app.core.util.CharCounter;

import com.mobzmania.picsoframe.R;

import java.util.ArrayList;
import java.util.Collections;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrameSelecterActivity extends AppCompatActivity implements View.OnClickListener {

    public Activity activity;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView noDataText;
    public GridLayoutManager gridLayoutManager;
    public String categoryName = "";
    public Spinner categorySpinner;
    public String logTag = FrameSelecterActivity.class.getName();
    public CategorySpinnerAdapter categoryAdapter;
    public ArrayList<Category> categories = new ArrayList<>();
    public ArrayList<String> categoryNames = new ArrayList<>();
    public RecyclerView.Adapter adapter;
    public LinearLayout bannerLayout, spinnerLayout;
    public FrameLayout actionBarLayout;
    public ImageView backButton;
    public ApiService apiService;
    public Boolean selectionFlag = true;
    // 0: categories, 1: first page of frames, 2: next page of frames
    public int spareIntS, spareIntT, spareIntU, loadState, toolbarHeight, itemHeight;
    /**
     * nextPageKey starts as "0", the key that asks for a category's first page, and an empty key
     * means loadMore sends nothing. selectedCategoryId is what each frames response is checked
     * against.
     */
    public String nextPageKey = "0", selectedCategoryId = "11";
    /**
     * Holds the most recently created instance while it lives; initViews sets it, onDestroy clears it.
     */
    public static FrameSelecterActivity instance;

    public int spareIntH = 7;
    /**
     * Both flags are reported to the scroll listener. isLoadingMore is set when another page is
     * asked for, and is cleared when a page with frames arrives or the request fails.
     */
    public boolean isLoadingMore = false;

    /**
     * Each first-page response replaces this list with a new instance, and the FrameAdapter built
     * then wraps that same instance, so later pages appended here show up after
     * notifyDataSetChanged.
     */
    public ArrayList<Frame> frames;
    public int pageNumber = 1;
    public boolean isLoading = false;
    public int selectedIndex = 0;
    public int spareIntV = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_selecter);

        // initViews must run first because it finds bannerLayout, which loadBanner receives.
        initViews();

        StorageConstants.loadBanner(bannerLayout, this);

        // initViews only enqueues requests and registers listeners, whose callbacks run after
        // onCreate returns, so frames already exists when they use it.
        frames = new ArrayList<>();
        frames.clear();

    }

    private void initViews() {
        gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setHasFixedSize(true);

        instance = this;
        activity = FrameSelecterActivity.this;

        bannerLayout = findViewById(R.id.banner);
        noDataText = findViewById(R.id.tvNoData);
        actionBarLayout = findViewById(R.id.ll_actionbar);
        backButton = findViewById(R.id.ivBack);
        spinnerLayout = findViewById(R.id.spinner);
        progressBar = findViewById(R.id.tvLOADING);
        categorySpinner = findViewById(R.id.spAllCategories);
        backButton.setOnClickListener(this);

        // The listener removes itself on its first call, so it runs once, after the action bar has
        // been laid out and has a real height.
        actionBarLayout.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Before Jelly Bean only the older removeGlobalOnLayoutListener name
                        // exists.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            actionBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            actionBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        toolbarHeight = actionBarLayout.getHeight();
                    }
                });

        // Categories are requested only when CharCounter.isOnline returns true; otherwise
        // loadState 0 lets the dialog's retry ask for them.
        if (CharCounter.isOnline(FrameSelecterActivity.this)) {
            loadCategories();
        } else {
            loadState = 0;
            showNoInternetDialog();
        }

        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        itemHeight = displaymetrics.heightPixels;

        // The bar has not been laid out yet at this point, so a 50dp estimate is used. The layout
        // listener later stores the measured height in toolbarHeight, but itemHeight has already
        // been computed from the estimate.
        toolbarHeight = (int) dpToPx(getApplicationContext(), 50);
        itemHeight -= toolbarHeight;

        // Example: heightPixels 1920 at density 3 gives toolbarHeight 150, and itemHeight becomes
        // (1920 - 150) / 3 = 590.
        itemHeight /= 3;

        categorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectionFlag = true;
                selectedIndex = position;
                // Until categories have arrived, selections are ignored, because position could
                // not be mapped to a category id.
                if (categories.size() > 0) {
                    if (CharCounter.isOnline(FrameSelecterActivity.this)) {
                        // The list is reset before the request, and the "0" response builds a
                        // fresh adapter on the new list. The old adapter is told of the emptied list.
                        frames.clear();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        frames = new ArrayList<>();
                        loadFrames(categories.get(position).getId(), "0");
                        // selectedCategoryId is set after the request is enqueued. This still
                        // works because Retrofit delivers Android callbacks on the main thread,
                        // after this method returns, so the response's id check already sees the
                        // new value.
                        selectedCategoryId = categories.get(position).getId();
                    } else {
                        loadState = 1;
                        showNoInternetDialog();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                frames.clear();
                frames = new ArrayList<>();
            }
        });
        // The listener reads both flags through these overrides and calls loadMore to fetch the
        // next page.
        recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
            @Override
            public boolean isLoading() {
                return isLoading;
            }

            @Override
            public boolean isLoadingMore() {
                return isLoadingMore;
            }

            @Override
            public void loadMore() {
                // isLoadingMore stays true until frames arrive or the request fails, and when the
                // key is empty and no request is sent.
                isLoadingMore = true;
                pageNumber++;

                if (CharCounter.isOnline(FrameSelecterActivity.this)) {
                    // An empty key means the last response gave no further page.
                    if (!nextPageKey.equals("")) {
                        loadFrames(selectedCategoryId, nextPageKey);
                    }
                } else {
                    loadState = 2;
                    showNoInternetDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance from being cleared when an older one is destroyed.
        if (instance == this) instance = null;
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
    }

    /**
     * Shows the no-connection dialog sized to the screen. Its retry button reads loadState to
     * decide which request to repeat.
     */
    private void showNoInternetDialog() {
        final Dialog dialog = new Dialog(FrameSelecterActivity.this);
        dialog.setContentView(R.layout.dialog_no_internetconnection);
        dialog.setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog, but a touch outside it cannot.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        // Example: a 1080 x 1920 display gives a 972 x 614 dialog, since 1920 * 0.32 = 614.4 is
        // truncated.
        layoutParams.width = (int) (width * 0.90f);
        layoutParams.height = (int) (height * 0.32f);

        LinearLayout retry = dialog.findViewById(R.id.llRetry);

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the request that failed for lack of a connection or a network error
                if (loadState == 0) {
                    if (CharCounter.isOnline(FrameSelecterActivity.this)) {
                        loadCategories();
                    } else {
                        loadState = 0;
                        showNoInternetDialog();
                    }
                } else if (loadState == 1) {
                    if (CharCounter.isOnline(FrameSelecterActivity.this)) {
                        // loadState 1 is only set after categories have been loaded, so
                        // selectedIndex points into a filled list here.
                        loadFrames(categories.get(selectedIndex).getId(), "0");
                        selectedCategoryId = categories.get(selectedIndex).getId();
                    } else {
                        loadState = 1;
                        showNoInternetDialog();
                    }
                } else if (loadState == 2) {
                    if (CharCounter.isOnline(FrameSelecterActivity.this)) {
                        if (!nextPageKey.equals("")) {
                            loadFrames(selectedCategoryId, nextPageKey);
                        }
                    } else {
                        loadState = 2;
                        showNoInternetDialog();
                    }
                }
                // If the connection is still missing, a new dialog has already been shown, so this
                // one is always dismissed.
                dialog.dismiss();
            }
        });
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
    }

    /**
     * Requests one page of frames for category id. Key "0" starts a new grid, and any other key
     * appends to the current one. The progress bar is shown until the response or failure arrives.
     */
    private void loadFrames(final String id, final String nextPageKey) {
        progressBar.setVisibility(View.VISIBLE);
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.getFrames(id, nextPageKey).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                progressBar.setVisibility(View.GONE);
                // Returning here also leaves nextPageKey and isLoadingMore as they were.
                if (!id.equals(selectedCategoryId)) return; // a page of a category left since
                if (response.body() != null && response.body().getFrames() != null) {
                    // The layout manager is attached only once frames exist, so an empty or failed
                    // first load never gets one.
                    recyclerView.setLayoutManager(gridLayoutManager);
                    // For a first page, a new list is started, so frames from the previous
                    // category are not mixed in.
                    if (nextPageKey.equals("0")) {
                        frames.clear();
                        frames = new ArrayList<>();
                    }
                    frames.addAll(response.body().getFrames());
                    if (nextPageKey.equals("0")) {
                        recyclerView.scrollToPosition(0);
                        adapter = new FrameAdapter(activity, frames);
                        recyclerView.setAdapter(adapter);
                    } else if (!nextPageKey.equals("")) {
                        recyclerView.scrollToPosition(frames.size());
                        adapter.notifyDataSetChanged();
                    }
                    noDataText.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);

                    // Clearing the flag lets the scroll listener ask for the following page.
                    isLoadingMore = false;
                } else {
                    // If a grid is already showing, a failed page keeps it visible and only the
                    // message appears.
                    if (frames.size() == 0) {
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    CharCounter.showMessage(activity, getString(R.string.somethingerong));
                }
                // The next key is taken from any non-null body, even one without frames. Example:
                // if the server returns an empty next page, later loadMore calls send nothing.
                if (response.body() != null) {
                    FrameSelecterActivity.this.nextPageKey = response.body().getNextPage();
                }
            }

            // nextPageKey keeps its value, and paging may ask for it again.
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                isLoadingMore = false;
                CharCounter.showMessage(activity, getString(R.string.somethingerong));
            }
        });
    }

    /**
     * Fetches the category list under a loader, fills the spinner, and then picks the category
     * whose frames to show first. A failure sets loadState 0 and shows the retry dialog.
     */
    private void loadCategories() {
        CharCounter.showLoader(activity);
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        apiService.getCategoryList().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                CharCounter.hideLoader();
                if (response.body() != null) {
                    // addAll appends, so the list holds one copy only as long as this succeeds
                    // once.
                    categories.addAll(response.body().getCategories());

                    for (int currCat = 0; currCat < categories.size(); currCat++) {
                        categoryNames
                                .addAll(Collections.singleton(categories.get(currCat).getName()));
                    }

                    categoryAdapter = new CategorySpinnerAdapter(activity, categories);
                    categorySpinner.setAdapter(categoryAdapter);

                    // In state "1" the category whose name equals the "name" extra is chosen, and
                    // the first match wins. Its frames then load through the spinner's
                    // onItemSelected. If no name matches, the selection is left unchanged.
                    if (FrameSelectionState.getState().equals("1")) {
                        categoryName = getIntent().getStringExtra("name");
                        for (int i = 0; i < categories.size(); i++) {
                            if (categories.get(i).getName().equals(categoryName)) {
                                categorySpinner.setSelection(i);
                                break;
                            }
                        }
                    } else {
                        // This branch loads frames directly and needs at least one category,
                        // because get(0) fails on an empty list.
                        categorySpinner.setSelection(0);
                        loadFrames(categories.get(0).getId(), "0");
                    }

                } else {
                    CharCounter.showMessage(activity, getString(R.string.somethingerong));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                CharCounter.hideLoader();
                loadState = 0;
                showNoInternetDialog();
            }

        });
    }

    /**
     * Converts dp to pixels by multiplying by the display density. Example: 50dp at density 2.0
     * gives 100px.
     */
    public float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }


}
