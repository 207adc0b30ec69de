/*
 * Runs the frame editor: the frame named by the "frameid" extra loads into frameView, the user
 * picks a photo through GallaryImagePickerActivity, and it is edited with filters, blur,
 * brightness, saturation, contrast, vignette, blend overlays, stickers, text and mirroring. On
 * save, mainFrame's drawing is captured and FinalShareActivity starts after an interstitial
 * attempt. Each effect slider builds previewBitmap from editedBitmap, the check icon commits that
 * preview according to filterMode, and a filter pick rebuilds editedBitmap from originalBitmap and
 * replays each committed effect from its stored flag and slider value. Blend and sticker names
 * arrive page by page from the API when the activity is created and become thumbnail views whose
 * ids equal their list index; onClick maps a tapped id back to a name through tabMode. The mirror,
 * blend, text, sticker, filter and effect tabs only show a toast until a photo has been picked and
 * hasImage is set.
 */
package com.example.picsoframe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import app.core.InputDialog;
import app.core.ImageTouchListener;
import app.core.SpacingItemDecoration;
import app.adapter.FontPickerAdapter;
import app.core.storage.StorageConstants;
import app.core.image.BlurHelper;
import app.core.image.TransformListener;
import app.model.ApiResponse;
import app.network.ApiClient;
import app.network.ApiService;
import app.core.touch.TextTouchListener;
import app.core.util.BitmapUtils;
import app.core.util.CharCounter;
import app.core.AppConfig;
import com.squareup.picasso.Picasso;

import com.example.picsoframe.adapter.ThumbnailsAdapter;
import com.example.picsoframe.view.CustomTitilliumWebTextView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mobzmania.picsoframe.R;
import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.DeleteIconEvent;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.FlipHorizontallyEvent;
import com.xiaopo.flying.sticker.Sticker;
import com.xiaopo.flying.sticker.StickerView;
import com.xiaopo.flying.sticker.TextSticker;
import com.xiaopo.flying.sticker.ZoomIconEvent;
import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click handler for every tab, panel button and generated thumbnail, as
 * InputDialog's text-submit callback and as the filter strip's selection callback. Because of
 * this, nearly all editing state lives in fields that these entry points read and write in turn.
 */
public class FrameImageEditingActivity extends AppCompatActivity implements View.OnClickListener, InputDialog.OnTextSubmitListener, ThumbnailsAdapter.OnFilterSelectedListener {

    static {
        // Runs once when the class is first loaded, before onCreate, so the native image library
        // is present before the filter pack, thumbnail processing or any filter pick runs.
        System.loadLibrary("NativeImageProcessor");
    }
    public static final String LOG_TAG = "Activity";
    /**
     * Request code for GallaryImagePickerActivity, shared by openCamera and openGallery;
     * onActivityResult acts only on results carrying this code.
     */
    public static final int REQUEST_PICK_IMAGE = 100;
    /**
     * Request code sent with the runtime permission request built in checkPermissions.
     */
    public static final int REQUEST_PERMISSIONS = 4;
    /**
     * The TextSticker that colour changes act on. It is replaced by a new object on every text
     * submit and set to the touched sticker whenever a text sticker is touched down.
     */
    public static TextSticker stickerText;
    public static StickerView stickerView;
    public static TextView textBubble;
    public static FrameLayout textLayer;
    public static FrameLayout mainFrame;
    /**
     * Receives mainFrame's drawing cache when the user confirms saving, just before the
     * interstitial and share screen start.
     */
    public static Bitmap cachedBitmap;
    /**
     * Set to this activity in initViews.
     */
    public static FrameImageEditingActivity instance;
    public Activity activityRef;
    public ImageView frameView;
    public ImageView photoView;
    public ImageView blendIcon;
    public ImageView changeIcon;
    public ImageView filterIcon;
    public ImageView textIcon;
    public ImageView stickerIcon;
    public ImageView mirrorIcon;
    public ImageView blurIcon;
    public ImageView contrastIcon;
    public ImageView saturationIcon;
    public ImageView brightIcon;
    public ImageView vignetteIcon;
    public ImageView checkIcon;
    public ImageView backIcon;
    public ImageView choosePicIcon;
    public ImageView textCloseIcon;

    public LinearLayout blendPanel;

    public LinearLayout mirrorLayout;
    public LinearLayout blendLayout;
    public LinearLayout textLayout;
    public LinearLayout stickerLayout;
    public LinearLayout addPhotoLayout;
    public LinearLayout filterLayout;
    public LinearLayout saturationLayout;
    public LinearLayout vignetteLayout;
    public LinearLayout contrastLayout;
    public LinearLayout brightnessLayout;
    public LinearLayout blurLayout;
    public LinearLayout blurOpacityLayout;
    public LinearLayout brightnessPanel;
    public LinearLayout saturationPanel;
    public LinearLayout contrastPanel;
    public LinearLayout vignettePanel;
    public LinearLayout mainLayout;
    public LinearLayout stickerPanel;
    public LinearLayout textMainLayout;
    public LinearLayout textOpacityLayout;
    public LinearLayout textColorLayout;
    public LinearLayout fontStyleLayout;
    public LinearLayout addTextLayout;
    public LinearLayout blurFragmentLayout;

    public HorizontalScrollView blendScroll;
    public HorizontalScrollView stickerScroll;

    public SeekBar blurSeekBar;
    public SeekBar brightnessSeekBar;
    public SeekBar saturationSeekBar;
    public SeekBar contrastSeekBar;
    public SeekBar vignetteSeekBar;
    public SeekBar opacitySeekBar;
    public TextView progressValue;
    public TextView brightnessValue;
    public TextView saturationValue;
    public TextView contrastValue;
    public TextView vignetteValue;
    public TextView doneText;

    /**
     * Current pinch scale of photoView. Each gesture step multiplies it, and PinchZoomListener
     * keeps it between 0.1 and 10.
     */
    public float zoomScale = 1.0f;
    /**
     * Starts at 0, which no tab uses. Each effect or blend tab sets it on every tap, whether its
     * panel opens or closes.
     */
    public int filterMode = 0;
    public LinearLayout effectListLayout;
    public RecyclerView thumbnailList;
    public ThumbnailsAdapter thumbnailAdapter;
    public List<ThumbnailItem> filterItems;

    /**
     * Size of the last blend page received, not of the whole list; loadBlendThumbnails starts its
     * loop at this index.
     */
    public int blendPageSize = 0;
    /**
     * Becomes true only after Picasso has put the frame into frameView; the add-photo tab opens
     * the picker dialog only while it is true.
     */
    public Boolean frameLoaded = false;
    /**
     * The brightness filter last committed with the check icon, or null before any commit. It is
     * put back on photoView after every click other than the check icon, and by a filter pick once
     * brightness is committed.
     */
    public ColorFilter colorFilter = null;
    public Dialog photoDialog;
    public ProgressBar progressBar;

    public ArrayList<String> fontNames;
    public FontPickerAdapter fontAdapter;

    public RecyclerView fontList;
    public LinearLayoutManager fontLayoutManager;
    /**
     * True while photoView is shown unmirrored; the mirror tab flips it on each tap.
     */
    public boolean unflipped = true;
    /**
     * Becomes false when the text close icon hides textLayer. The add-text tab then reopens the
     * layer instead of opening the input dialog.
     */
    public Boolean textVisible = true;
    public InputDialog textEditDialog;

    /**
     * Committed slider positions. The check icon writes them, and they are read back into the bars
     * when a tab opens and before saving. Blur starts at 0 and the others at 100.
     */
    public int blurProgress = 0;
    public int brightnessProgress = 100;
    public int saturationProgress = 100;
    public int contrastProgress = 100;
    public int vignetteProgress = 100;

    /**
     * Set by displayImage once a picked photo is shown. It is never cleared in this class, so a
     * later failed pick keeps the earlier photo editable.
     */
    public Boolean hasImage = false;
    /**
     * Blur radius handed to BlurHelper, derived as 1 plus a quarter of a blur progress value.
     */
    public int blurLevel = 1;

    /**
     * Bitmap roles: originalBitmap is the decoded pick and the base for filter picks; editedBitmap
     * is the committed result that every slider previews from; previewBitmap is the latest slider
     * output the check icon commits; blendBitmap is the latest blend preview. Right after a pick,
     * sourceBitmap, originalBitmap and editedBitmap are one object.
     */
    public Bitmap sourceBitmap;
    public Bitmap originalBitmap;
    public Bitmap editedBitmap;
    public Bitmap workingBitmap;
    public Bitmap previewBitmap;
    public Bitmap copyBitmap;
    public Bitmap blendBitmap;

//    Blend Category Variables
    public int blendIndex = 0;
    public Uri imageUri = null;

    /**
     * Image names appended page by page from the API. A name's position is the id of its thumbnail
     * view. The name is joined to the image base URL for the full image, with "thumb/" inserted
     * for the thumbnail.
     */
    public ArrayList<String> blendNames = new ArrayList<>();
    public ArrayList<String> smileyNames = new ArrayList<>();
    /**
     * Page tokens for the next request. The empty string ends the recursive paging.
     */
    public String blendNextPage = "0";
    public String smileyNextPage = "0";
    /**
     * The sticker thumbnail last tapped; its background is cleared when another sticker thumbnail
     * is tapped.
     */
    public View selectedThumbnail = null;
    public ApiService apiService;
    public String frameId;
    /**
     * Says which strip the index-id thumbnails belong to: 1 for stickers, 2 for blends. onClick
     * uses it to map a tapped thumbnail id to smileyNames or blendNames.
     */
    public int tabMode;

    public CustomTitilliumWebTextView noButton, yesButton;

    public InterstitialAd adMobInterstitial;
    public com.facebook.ads.InterstitialAd fbInterstitial;
    /**
     * Each flag becomes true once its effect is committed with the check icon, and
     * onFilterSelected replays every true one over a freshly filtered copy of originalBitmap.
     * Nothing in this class sets them back to false.
     */
    public Boolean brightnessApplied = false;
    public Boolean blurApplied = false;
    public Boolean saturationApplied = false;
    public Boolean contrastApplied = false;
    public Boolean vignetteApplied = false;
    public Boolean blendApplied = false;

    /**
     * A 4x5 colour matrix that starts as identity. applyBrightness writes one shared offset into
     * the red, green and blue translation entries (indexes 4, 9 and 14) and leaves the scale
     * entries at 1.
     */
    public float[] colorMatrix = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
    };

    public String currentMode = "";
    public LinearLayout bannerLayout;

    /**
     * initViews must run right after setContentView, because every listener and loader below uses
     * the views it looks up. Loading the category pages, requesting permissions and loading the
     * frame all start asynchronously here, so their results can arrive in any order.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_image_editing);

        initViews();
        // Set after initViews has installed its own empty listener. Tapping a sticker opens the
        // text dialog for any sticker type, but only a TextSticker refreshes the dialog's text
        // first.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            // When the sticker is a TextSticker, its text is copied into textBubble before the dialog
            // opens. The true flag sends the submitted text through stickerView.replace in
            // addTextSticker.
            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                if (sticker instanceof TextSticker) {
                    String text = ((TextSticker) sticker).getText();
                    textBubble.setText(text);
                }
                textEditDialog.bindTarget(textBubble, true);
                textEditDialog.show();
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

                // Keeps the TextSticker as stickerText so setStickerTextColor acts on it.
                if (sticker instanceof TextSticker) {
                    stickerView.invalidate();
                    stickerText = (TextSticker) sticker;
                }
            }
        });
        // The photo's drag handling comes from ImageTouchListener, while pinch scaling goes
        // through scaleDetector. onTouchEvent feeds scaleDetector only with touches that no view
        // has consumed.
        photoView.setOnTouchListener(new ImageTouchListener());
        scaleDetector = new ScaleGestureDetector(this, new PinchZoomListener());

        // Display size in pixels, read from the default display, is stored in CharCounter's static
        // fields.
        StorageConstants.loadBanner(bannerLayout, this);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        CharCounter.screenWidth = metrics.widthPixels;
        CharCounter.screenHeight = metrics.heightPixels;
        // Both lists start at page "0" and keep loading later pages in the background, so the
        // strips may still be growing when the user first opens them.
        loadBlendCategories("0");
        loadSmileyCategories("0");

        requestStoragePermission();

        // On success the choose-photo icon shows and frameLoaded is set. On failure the icon stays
        // hidden, and the add-photo tab then only shows an error toast.
        Picasso.get().load(frameId)
                .error(R.drawable.eframe).into(frameView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        choosePicIcon.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        frameLoaded = true;
                    }

                    @Override
                    public void onError(Exception e) {
                        progressBar.setVisibility(View.GONE);
                        choosePicIcon.setVisibility(View.GONE);
                        frameLoaded = false;

                    }

                });
        // filterItems is shared with the adapter and is refilled later on the UI thread by
        // loadFilterThumbnails. The null argument builds the first strip from the bundled asset
        // before any photo is picked.
        filterItems = new ArrayList<>();
        thumbnailAdapter = new ThumbnailsAdapter(this, filterItems, this);
        thumbnailList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        thumbnailList.setItemAnimator(new DefaultItemAnimator());
        // Converts 8dp to pixels for this screen's density; at density 3, for example, the gap is
        // 24 px.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        thumbnailList.addItemDecoration(new SpacingItemDecoration(space));

        thumbnailList.setAdapter(thumbnailAdapter);
        loadFilterThumbnails(null);
        // Returning false leaves the touch unconsumed, so the bubble's other touch handling still
        // runs; this listener only reveals the close icon.
        textBubble.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                textCloseIcon.setVisibility(View.VISIBLE);
                return false;
            }
        });

        //        Main Frame Touch Listener
        frameView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (textCloseIcon.getVisibility() == View.VISIBLE) {
                    textCloseIcon.setVisibility(View.GONE);
                }

                if (stickerView.isLocked()) {
                    stickerView.setLocked(false);
                    photoView.setEnabled(false);
                    photoView.setFocusableInTouchMode(false);
                } else {
                    stickerView.setLocked(true);
                    photoView.setEnabled(true);
                    photoView.setFocusableInTouchMode(true);
                }
                return false;
            }
        });


        // MATRIX scale type makes the view draw through its image matrix instead of fitting the
        // bitmap, so matrix transforms applied to the photo become visible.
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                photoView.setScaleType(ImageView.ScaleType.MATRIX);
            }
        });
//Seek Bar Event Listener's

        blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Integer division: progress 0 gives level 1, 10 gives 3 and 99 gives 25.
                blurLevel = 1 + (progress / 4);

                try {
                    previewBitmap = BlurHelper.blur(getApplicationContext(), editedBitmap, blurLevel);
                    photoView.setImageBitmap(previewBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Brightness works through a colour filter on the view, not a new bitmap. previewBitmap
        // stays the unfiltered drawable, and the check icon keeps the change by saving the view's
        // filter in colorFilter.
        brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // applyBrightness subtracts 255 from this level, so the channel offset equals
                // progress minus 105: progress 100 gives −5, and 200 gives +95.
                int brightnessLevel = 150 + progress;
                // Apply brightness to the image
                applyBrightness(photoView, brightnessLevel);

                // Update the brightness value displayed in the TextView
                if (progress == 100) {

                    brightnessValue.setText("" + 0);
                } else if (progress > 100) {
                    // The label is progress as a share of 200 in percent, minus 50: progress 150
                    // shows 75 − 50 = 25, 40 shows 20 − 50 = −30 and 200 shows 50. Both branches
                    // compute the same value.
                    float percentage = (progress / 200f) * 100;
                    brightnessValue.setText("" + ((int) percentage - 50));
                } else {
                    float percentage = (progress / 200f) * 100;
                    brightnessValue.setText("" + ((int) percentage - 50));
                }


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        saturationSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label shows half the progress, while the saturation factor is progress/256.
                // Progress 256 leaves colours unchanged, 128 halves saturation and 0 gives
                // greyscale.
                saturationValue.setText(String.valueOf(progress / 2.0f));
                applySaturationLevel(progress);


            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

                float MAX_CONTRAST = 170;

                // c scales each channel: progress 170 gives c = 1 (unchanged), and 85 gives 0.5,
                // halving every channel. value is a quarter of c and is added as the channel
                // offset in 0–255 units, e.g. 0.125 at progress 85.
                float c = progress / MAX_CONTRAST;
                float value = c / 4f;
                contrastValue.setText(String.valueOf(progress / 2.0f));
                previewBitmap = applyContrast(editedBitmap, c, value);

                photoView.setImageBitmap(previewBitmap);



            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });


         // Intensity is progress/1.5, truncated: progress 100 gives 66 and 150 gives 100. Like the
         // other sliders, the source is always editedBitmap, so previews never stack.
         vignetteSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
         {
            @Override
             public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
            {
                 vignetteValue.setText(String.valueOf(progress / 2.0f));

                previewBitmap = applyVignette(editedBitmap, (int) (progress/1.5f));

                photoView.setImageBitmap(previewBitmap);
             }
        @Override
        public void onStartTrackingTouch(SeekBar seekBar)
        {

        }
        @Override
        public void onStopTrackingTouch(SeekBar seekBar)
        {

        }
    });


        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both values derive from the bar's max: with max 100, progress 40 shows "40%" and
                // sets alpha 0.4. The integer percentage truncates, so progress 1 of max 3 shows
                // "33%".
                progressValue.setText(progress * 100 / seekBar.getMax() + "%");
                textBubble.setAlpha((float) opacitySeekBar.getProgress() / seekBar.getMax());

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
});

    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Scales photoView as a view transform about its pivot; the bitmap itself is untouched. For
     * example, a scale of 8 followed by a step of 1.5 gives 12, which is clamped to 10.
     */
    public class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            zoomScale *= detector.getScaleFactor();
            zoomScale = Math.max(0.1f, Math.min(zoomScale, 10.0f));
            photoView.setScaleX(zoomScale);
            photoView.setScaleY(zoomScale);
            return true;
        }
    }
    public class NoOpTransformListener implements TransformListener {
        @Override
        public void onTransform(ImageView imageView, float x, float y) {

        }
    }

    public ScaleGestureDetector scaleDetector;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims every touch that reaches the activity, so the detector receives
        // whole gestures.
        scaleDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Collects only the permissions not yet granted among camera, read storage and write storage,
     * and asks for all of them in one system request. Returns true only when all three are already
     * granted; the request itself completes asynchronously.
     */
    private boolean checkPermissions() {
        int storage_permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        int storage_permission2 = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int camera_permission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (camera_permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (storage_permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (storage_permission2 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_PERMISSIONS);
            return false;
        }
        return true;
    }

    /**
     * Every lookup reads the inflated layout, so this must follow setContentView. It reads the
     * frame source from the "frameid" extra, which onCreate hands to Picasso. It registers this
     * activity as the click handler of the tab and panel views, so their clicks all land in
     * onClick.
     */
    private void initViews() {
        activityRef = this;
        instance = this;
        frameId = getIntent().getStringExtra("frameid");

        progressBar = findViewById(R.id.progress_bar);
        progressValue = findViewById(R.id.txtProgressValue);

        thumbnailList = findViewById(R.id.recycler_view);
        frameView = findViewById(R.id.iv_frame);
        photoView = findViewById(R.id.iv_image1);
        blendIcon = findViewById(R.id.iv_blend);
        changeIcon = findViewById(R.id.iv_change);
        filterIcon = findViewById(R.id.iv_filter);
        textIcon = findViewById(R.id.iv_text);
        stickerIcon = findViewById(R.id.iv_sticker);
        mirrorIcon = findViewById(R.id.iv_mirror);
        blurIcon = findViewById(R.id.iv_blur);
        contrastIcon = findViewById(R.id.iv_contrast);
        saturationIcon = findViewById(R.id.iv_saturation);
        brightIcon = findViewById(R.id.iv_bright);
        vignetteIcon = findViewById(R.id.iv_vignette);
        checkIcon = findViewById(R.id.iv_check);
        textBubble = findViewById(R.id.textbubble);

        backIcon = findViewById(R.id.ivBack);
        choosePicIcon = findViewById(R.id.iv_choosepic);

        mirrorLayout = findViewById(R.id.ll_mirror);
        blendLayout = findViewById(R.id.ll_blend);
        textLayout = findViewById(R.id.ll_text);
        stickerLayout = findViewById(R.id.ll_sticker);
        addPhotoLayout = findViewById(R.id.ll_addphoto);
        filterLayout = findViewById(R.id.ll_filter);
        saturationLayout = findViewById(R.id.ll_saturation);
        vignetteLayout = findViewById(R.id.ll_vignette);
        contrastLayout = findViewById(R.id.ll_contrast);
        brightnessLayout = findViewById(R.id.ll_brightness);
        blurLayout = findViewById(R.id.ll_blur);
        blurOpacityLayout = findViewById(R.id.ll_Blur_Opacity);
        brightnessPanel = findViewById(R.id.ll_Brightness);
        saturationPanel = findViewById(R.id.ll_Saturation_percentage);
        contrastPanel = findViewById(R.id.ll_contrast_persentage);
        vignettePanel = findViewById(R.id.ll_Vignette_percentage);
        mainFrame = findViewById(R.id.ff_main);
        mainLayout = findViewById(R.id.ll_main);
        fontList = findViewById(R.id.lineartext);
        stickerPanel = findViewById(R.id.linearsticker);
        blendPanel = findViewById(R.id.linearblend);
        textMainLayout = findViewById(R.id.LL_TextMainLayout);

        blurSeekBar = findViewById(R.id.sb_bluring);
        brightnessSeekBar = findViewById(R.id.seek_brightness);
        saturationSeekBar = findViewById(R.id.seek_Saturation);
        contrastSeekBar = findViewById(R.id.seekbar_contrast);
        vignetteSeekBar = findViewById(R.id.seek_vignette);
        opacitySeekBar = findViewById(R.id.seekbar);

        brightnessValue = findViewById(R.id.tv_brightness);
        saturationValue = findViewById(R.id.tv_Saturation);
        contrastValue = findViewById(R.id.tv_contrast);
        vignetteValue = findViewById(R.id.tv_vignette);
        doneText = findViewById(R.id.tv_done);

        stickerScroll = findViewById(R.id.horizontalsticker_scroll);
        blendScroll = findViewById(R.id.horizontalblend_scroll);
        effectListLayout = findViewById(R.id.ll_effect_list);
        stickerView = findViewById(R.id.sticker_view);

        textCloseIcon = findViewById(R.id.imgTextClose);
        addTextLayout = findViewById(R.id.LL_AddText);
        blurFragmentLayout = findViewById(R.id.fragment_Blur);
        textLayer = findViewById(R.id.FrameLayoutText);
        textLayer.setOnTouchListener(new TextTouchListener());
        textEditDialog = new InputDialog(this);
        textOpacityLayout = findViewById(R.id.LL_TextOpacity);
        textColorLayout = findViewById(R.id.LL_TextColor);
        fontStyleLayout = findViewById(R.id.LL_FontStyle);
        bannerLayout = findViewById(R.id.ll_banner);

        textEditDialog.setCallback(this);

        backIcon.setOnClickListener(this);
        choosePicIcon.setOnClickListener(this);
        mirrorLayout.setOnClickListener(this);
        blendLayout.setOnClickListener(this);
        textLayout.setOnClickListener(this);
        stickerLayout.setOnClickListener(this);
        addPhotoLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        vignetteLayout.setOnClickListener(this);
        saturationLayout.setOnClickListener(this);
        brightnessLayout.setOnClickListener(this);
        blurLayout.setOnClickListener(this);
        contrastLayout.setOnClickListener(this);
        textCloseIcon.setOnClickListener(this);
        addTextLayout.setOnClickListener(this);
        textOpacityLayout.setOnClickListener(this);
        textColorLayout.setOnClickListener(this);
        fontStyleLayout.setOnClickListener(this);


        doneText.setOnClickListener(this);
        checkIcon.setOnClickListener(this);

        // The default text sticker is configured here but not added to stickerView. Colour picks
        // act on it until a text sticker is touched down or text is submitted.
        stickerText = new TextSticker(this);
        backupTextSticker = new TextSticker(this);

        stickerText.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
        stickerText.setText("Hello, world!");
        stickerText.setTextColor(Color.RED);
        stickerText.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        stickerText.resizeText();


        // The sticker handles sit at three corners: delete at top-left, scale at bottom-right and
        // horizontal flip at top-right.
        final BitmapStickerIcon deleteIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp), BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());

        final BitmapStickerIcon scaleIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp), BitmapStickerIcon.RIGHT_BOTOM);
        scaleIcon.setIconEvent(new ZoomIconEvent());

        final BitmapStickerIcon flipIcon = new BitmapStickerIcon(ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp), BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());

        stickerView.setIcons(Arrays.asList(deleteIcon, scaleIcon, flipIcon));
        // Stickers start unlocked, so they take touches until frameView's touch handler flips the
        // lock.
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
            }
        });

    }

    /**
     * Appends views only for names from index blendPageSize onward. The ids still equal the list
     * index, so onClick's blend branch can find the name.
     */
    private void loadBlendThumbnails() {
        for (int i = blendPageSize; i < blendNames.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setId(i);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
            int resId = getResources().getIdentifier("emoji", "drawable", getPackageName());
            Glide.with(this).load(AppConfig.BLAND_IMAGE_URL + "thumb/" + blendNames.get(i)).thumbnail(0.1f).fitCenter().crossFade().placeholder(R.drawable.place_holder_gallery).error(R.drawable.no_image).into(imageView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.setMargins(20, 20, 20, 20);
            imageView.setLayoutParams(params);
            imageView.setBackground(getResources().getDrawable(R.drawable.border_black));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(this);
            blendPanel.addView(imageView);

        }
    }




    /**
     * Only image_picker_option differs from openGallery (REQUEST_CAMERA here, REQUEST_GALLERY
     * there). The result returns under REQUEST_PICK_IMAGE.
     */
    private void openCamera() {

        Intent intent = new Intent(this, GallaryImagePickerActivity.class);
        intent.putExtra("image_picker_option", GallaryImagePickerActivity.REQUEST_CAMERA);
        intent.putExtra("lock_aspect_ratio", false);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        // The picker is asked to cap the returned bitmap at 1000 by 1000 pixels, with the aspect
        // ratio left unlocked.
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);

    }

    /**
     * Uses the gallery option with the same 1000 by 1000 cap and unlocked aspect ratio as
     * openCamera.
     */
    private void openGallery() {
        Intent intent = new Intent(this, GallaryImagePickerActivity.class);
        intent.putExtra("image_picker_option", GallaryImagePickerActivity.REQUEST_GALLERY);
        intent.putExtra("lock_aspect_ratio", false);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);


    }


    /**
     * The dialog is kept in photoDialog so that onActivityResult can dismiss it after a successful
     * pick. It is sized to 90% of the display width and 80% of its height, e.g. 972 by 1728 on a
     * 1080 by 2160 screen.
     */
    private void showChoosePhotoDialog() {
        photoDialog = new Dialog(this);
        photoDialog.setContentView(R.layout.dialog_choose_photo);
        photoDialog.setCancelable(true);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(photoDialog.getWindow().getAttributes());
        lp.width = (int) (width * 0.9f);
        lp.height = (int) (height * 0.8f);

        ImageView ivGallery = photoDialog.findViewById(R.id.iv_gallery);
        ImageView ivCamera = photoDialog.findViewById(R.id.iv_camera);
        ivGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button builds a one-off PickerOptionListener and at once calls just one of
                // its methods, so the other method body never runs here.
                new GallaryImagePickerActivity.PickerOptionListener() {
                    @Override
                    public void onCameraSelected() {

                    }

                    @Override
                    public void onGallerySelected() {
                        openGallery();
                    }
                }.onGallerySelected();
            }
        });

        ivCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new GallaryImagePickerActivity.PickerOptionListener() {
                    @Override
                    public void onCameraSelected() {
                        openCamera();
                    }

                    @Override
                    public void onGallerySelected() {

                    }
                }.onCameraSelected();

            }
        });

        // The computed size is applied before show, so the dialog opens at that size.
        photoDialog.getWindow().setAttributes(lp);
        photoDialog.show();
    }

    /**
     * Sized to 90% of the display width and 35% of its height. Yes dismisses and finishes the
     * activity; no only dismisses.
     */
    private void showExitDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_onbackpressed);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (width * 0.9f);
        lp.height = (int) (height * 0.35f);

        dialog.getWindow().setAttributes(lp);

        // yesButton and noButton are fields that hold whichever dialog's buttons were looked up
        // last.
        yesButton = dialog.findViewById(R.id.tv_yes);
        noButton = dialog.findViewById(R.id.tv_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Reuses the exit dialog's layout with a new title. The labels are swapped: the tv_yes view
     * reads "No" and only dismisses, while the tv_no view reads "Yes" and starts the save path.
     */
    private void showSaveDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_onbackpressed);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (width * 0.9f);
        lp.height = (int) (height * 0.35f);

        dialog.getWindow().setAttributes(lp);

        TextView title = dialog.findViewById(R.id.tv_text);
        title.setText("Do you want to sure to save Picture ?");

        yesButton = dialog.findViewById(R.id.tv_yes);
        noButton = dialog.findViewById(R.id.tv_no);
        yesButton.setText("No");
        noButton.setText("Yes");
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        // The close icon, stickerView.setLocked(true) and the enabled photo are set before mainFrame's
        // drawing cache is captured. The capture stays in the static cachedBitmap after the dialog
        // closes.
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                textCloseIcon.setVisibility(View.GONE);
                stickerView.setLocked(true);
                photoView.setEnabled(true);
                photoView.setFocusableInTouchMode(true);
                cachedBitmap = null;

                // Enabling the cache first lets getDrawingCache build a bitmap of mainFrame as it
                // is drawn at this moment.
                mainFrame.setDrawingCacheEnabled(true);

                if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
                    cachedBitmap.recycle();
                    cachedBitmap = null;
                }
                cachedBitmap = mainFrame.getDrawingCache();
                // false is forwarded as SHARE_IMAGE_BOOLEAN to FinalShareActivity. That activity
                // starts when the AdMob ad closes, or through the Facebook fallback when the AdMob
                // ad fails to load.
                showAdMobInterstitial(FrameImageEditingActivity.this, false);

            }

        });

        dialog.show();
    }


    /**
     * Runtime permissions exist only from API 23, so older versions skip the check.
     */
    private void requestStoragePermission() {
        // Check the Android version and request permissions if needed
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions();
        }
    }
    /**
     * Colour changes apply live through onColorSelected and again on OK. Cancel does nothing, so a
     * colour applied while browsing stays. The wheel always opens at opaque white, whatever the
     * current text colour.
     */
    private void showColorPicker() {
        ColorPickerDialogBuilder.with(this)
                .setTitle("Textder Color")
                .initialColor(Color.parseColor("#FFFFFFFF"))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(15)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int color) {
                        setStickerTextColor(color);
                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        setStickerTextColor(selectedColor);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer color : allColors) {
                                if (color == null) continue;
                                if (sb == null) sb = new StringBuilder("Color List:");
                                sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                            }
                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(ContextCompat.getColor(this, android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK for the picker request is handled. A cancelled pick leaves the current
        // photo and all editing state as they were.
        if (requestCode == REQUEST_PICK_IMAGE) {

             if (resultCode == RESULT_OK) {

                // The picker returns the image as a Uri under "path". It is turned into a string
                // here and parsed back in decodeBitmapFromUri.
                Uri uri = data.getParcelableExtra("path");
                try {
                    // If decoding gives null, the next line throws. The catch then says so and
                    // leaves originalBitmap, editedBitmap and hasImage as they were.
                    sourceBitmap = decodeBitmapFromUri(this, uri.toString());
                    String message = "onActivityResult: getHeight = " + sourceBitmap.getHeight() + " getWidth = " + sourceBitmap.getWidth();
                    originalBitmap = sourceBitmap;
                    editedBitmap = sourceBitmap;
                    workingBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    copyBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                    // The filter strip is rebuilt from the new photo in the background.
                    loadFilterThumbnails(originalBitmap);
                    choosePicIcon.setVisibility(View.GONE);
                    photoDialog.dismiss();
                    // displayImage shows originalBitmap and sets hasImage, which unlocks the
                    // editing tabs. Committed flags and slider values from an earlier photo are
                    // kept, and the next filter pick reapplies them to the new photo.
                    displayImage(uri.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    CharCounter.showMessage(this, getString(R.string.somethingerong));
                }
            }
        }
    }


    /**
     * The stream is closed by try-with-resources. Returns null when opening fails with an
     * IOException or when BitmapFactory cannot decode the data. The image is decoded at full size,
     * with no sampling.
     */
    public static Bitmap decodeBitmapFromUri(Activity c, String uri) {
        Bitmap bitmap = null;
        try (InputStream in = c.getContentResolver().openInputStream(Uri.parse(uri))) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Back first closes every open panel and the check icon in one step, leaving the tab
     * highlights as they are. Only when none of them is showing does it ask whether to leave.
     */
    @Override
    public void onBackPressed() {

        if (blendScroll.getVisibility() == View.VISIBLE || effectListLayout.getVisibility() == View.VISIBLE||textMainLayout.getVisibility()==View.VISIBLE||
                fontList.getVisibility()==View.VISIBLE||blurFragmentLayout.getVisibility()==View.VISIBLE||
                stickerScroll.getVisibility()==View.VISIBLE||blurOpacityLayout.getVisibility()==View.VISIBLE||brightnessPanel.getVisibility()==View.VISIBLE||
                saturationPanel.getVisibility()==View.VISIBLE||contrastPanel.getVisibility()==View.VISIBLE||vignettePanel.getVisibility()==View.VISIBLE||
                checkIcon.getVisibility()==View.VISIBLE) {

            blurFragmentLayout.setVisibility(View.GONE);
            textMainLayout.setVisibility(View.GONE);
            fontList.setVisibility(View.GONE);
            stickerScroll.setVisibility(View.GONE);
            blendScroll.setVisibility(View.GONE);
            effectListLayout.setVisibility(View.GONE);
            blurOpacityLayout.setVisibility(View.GONE);
            brightnessPanel.setVisibility(View.GONE);
            saturationPanel.setVisibility(View.GONE);
            contrastPanel.setVisibility(View.GONE);
            vignettePanel.setVisibility(View.GONE);
            checkIcon.setVisibility(View.GONE);

        }

        else {

            showExitDialog();
        }
    }

    /**
     * Two independent chains run for every click. The first commits on the check icon, or for any
     * other view puts back the committed brightness filter. The second dispatches tabs and panel
     * buttons by identity, then falls back to generated thumbnails by matching the view id against
     * list indexes according to tabMode.
     */
    @Override
    public void onClick(View v) {


        if (v == checkIcon) {
            // filterMode picks what the check commits: 1 blur, 2 brightness, 3 saturation, 4
            // contrast, 5 vignette, 6 blend. Blend commits blendBitmap, if a pick has loaded since
            // the strip opened, and every other mode commits the last previewBitmap.
            if (filterMode == 6) {

                // A null blendBitmap means no blend image has loaded since the strip opened, so
                // the check commits nothing and shows no toast.
                if (blendBitmap != null) {
                    blendApplied=true;
                    editedBitmap=blendBitmap;

                    Toast.makeText(this, "blend effect applied", Toast.LENGTH_SHORT).show();
                }
            } else {


                // For brightness, previewBitmap is the unfiltered image, so the bitmap stays as it
                // was and the change survives only through colorFilter.
                editedBitmap = previewBitmap;

                if (filterMode == 1) {

                    blurApplied=true;
                    blurProgress = blurSeekBar.getProgress();
                    Toast.makeText(this, "blur effect applied", Toast.LENGTH_SHORT).show();

                }

                else if (filterMode == 2) {
                    brightnessApplied = true;
                    // The view's current filter is the one the brightness bar built last.
                    colorFilter = photoView.getColorFilter();
                    brightnessProgress = brightnessSeekBar.getProgress();
                    Toast.makeText(this, "brightness effect applied", Toast.LENGTH_SHORT).show();

                } else if (filterMode == 3) {
                    saturationApplied = true;

                    saturationProgress = saturationSeekBar.getProgress();
                    Toast.makeText(this, "saturation effect applied", Toast.LENGTH_SHORT).show();

                } else if (filterMode == 4) {
                    contrastApplied = true;
                    contrastProgress = contrastSeekBar.getProgress();
                    Toast.makeText(this, "contrast effect applied", Toast.LENGTH_SHORT).show();

                } else if (filterMode == 5) {
                    vignetteApplied=true;
                    vignetteProgress = vignetteSeekBar.getProgress();
                    Toast.makeText(this, "vignette effect applied", Toast.LENGTH_SHORT).show();

                }

            }
            }

            else {
                // Runs for every click other than the check icon. With nothing committed,
                // colorFilter is null, which removes any uncommitted brightness preview from the
                // view.
                photoView.setColorFilter(colorFilter);
            }



        // The back icon finishes at once, without the exit dialog that the hardware back key shows
        // when no panel is open.
        if (v == backIcon) {
            this.finish();


        } else if (v == choosePicIcon) {
            checkIcon.setVisibility(View.GONE);
            showChoosePhotoDialog();
        } else if (v == mirrorLayout) {
            checkIcon.setVisibility(View.GONE);
            // Mirroring is a rotation of the view about its vertical axis, not a bitmap change, so
            // it is not part of editedBitmap and no filter pick undoes it.
            if (hasImage) {
                blendScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility( View.GONE);
                textMainLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                blurFragmentLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                blurOpacityLayout.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                vignettePanel.setVisibility(View.GONE);


                // 360 degrees looks the same as 0, so the next click restores the original.
                if (unflipped) {
                    photoView.setRotationY(180);
                    unflipped = false;
                    highlightTab(mirrorIcon, blendIcon, filterIcon, changeIcon, textIcon, stickerIcon, brightIcon, saturationIcon, vignetteIcon, blurIcon, contrastIcon);
                } else {

                    photoView.setRotationY(360);
                    unflipped = true;
                    resetIconTint(mirrorIcon);
                }

            }
            else{
                Toast.makeText(this, "choose image first", Toast.LENGTH_LONG).show();
            }
        } else if (v == blendLayout) {

            // filterMode becomes 6 even when this tap closes the strip. Each tap rebuilds the
            // strip from the full blendNames list through loadThumbnails, which picks up pages
            // that have arrived since.
            if (hasImage) {
               filterMode=6;
                effectListLayout.setVisibility( View.GONE);
                textMainLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);

                blurFragmentLayout.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                blurOpacityLayout.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                vignettePanel.setVisibility(View.GONE);
                if (blendScroll.getVisibility() == View.VISIBLE) {
                    blendScroll.setVisibility(View.GONE);
                    checkIcon.setVisibility(View.GONE);
                    resetIconTint(blendIcon);
                } else {

                    blendScroll.setVisibility(View.VISIBLE);
                    checkIcon.setVisibility(View.VISIBLE);
                    // A preview from an earlier opening may sit over an older image.
                    blendBitmap = null;
                    highlightTab(blendIcon, mirrorIcon, filterIcon, changeIcon, textIcon, stickerIcon, brightIcon, saturationIcon, vignetteIcon, blurIcon, contrastIcon);
                }
                // From here on, thumbnail taps resolve against blendNames.
                tabMode = 2;
                loadThumbnails();
            }
            else{
                Toast.makeText(this, "choose image first", Toast.LENGTH_LONG).show();
            }
        } else if (v == textLayout) {

            checkIcon.setVisibility(View.GONE);
            if (hasImage) {


                blendScroll.setVisibility(View.GONE);

                blurFragmentLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);

                effectListLayout.setVisibility( View.GONE);
                stickerScroll.setVisibility(View.GONE);
                blurOpacityLayout.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                vignettePanel.setVisibility(View.GONE);

                if (textMainLayout.getVisibility() == View.VISIBLE) {
                    textMainLayout.setVisibility(View.GONE);
                    resetIconTint(textIcon);
                } else {
                    textMainLayout.setVisibility(View.VISIBLE);
                    highlightTab(textIcon, blendIcon, filterIcon, changeIcon, mirrorIcon, stickerIcon, brightIcon, saturationIcon, vignetteIcon, blurIcon, contrastIcon);
                }

                // The close icon appears whenever the bubble already holds text.
                if (!textBubble.getText().toString().equals("")) {
                    textCloseIcon.setVisibility(View.VISIBLE);
                }

            }
            else{
                Toast.makeText(this, "choose image first", Toast.LENGTH_LONG).show();
            }
        } else if (v == stickerLayout) {
            checkIcon.setVisibility(View.GONE);
            if (hasImage) {


                blendScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility( View.GONE);
                textMainLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                blurFragmentLayout.setVisibility(View.GONE);

                blurOpacityLayout.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                vignettePanel.setVisibility(View.GONE);
                if (stickerScroll.getVisibility() == View.VISIBLE) {
                    stickerScroll.setVisibility(View.GONE);
                    resetIconTint(stickerIcon);
                } else {

                    stickerScroll.setVisibility(View.VISIBLE);
                    highlightTab(stickerIcon, blendIcon, filterIcon, changeIcon, textIcon, mirrorIcon, brightIcon, saturationIcon, vignetteIcon, blurIcon, contrastIcon);

                }
                // From here on, thumbnail taps resolve against smileyNames, and the sticker strip
                // is rebuilt from that list on every tap of this tab.
                tabMode = 1;
                loadThumbnails();
            }
            else{
                Toast.makeText(this, "choose image first", Toast.LENGTH_LONG).show();
            }
        } else if (v == filterLayout) {
            checkIcon.setVisibility(View.GONE);
            if (hasImage) {
                stickerScroll.setVisibility(View.GONE);
                blendScroll.setVisibility(View.GONE);
                textMainLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                blurFragmentLayout.setVisibility(View.GONE);

                blurOpacityLayout.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                vignettePanel.setVisibility(View.GONE);
                // The filter strip has no check icon; a pick applies at once through
                // onFilterSelected.
                if (effectListLayout.getVisibility() == View.VISIBLE) {
                    effectListLayout.setVisibility(View.GONE);
                    resetIconTint(filterIcon);
                } else {

                    effectListLayout.setVisibility(View.VISIBLE);
                    highlightTab(filterIcon, blendIcon, stickerIcon, changeIcon, textIcon, mirrorIcon, brightIcon, saturationIcon, vignetteIcon, blurIcon, contrastIcon);
                }
            }
            else{
                Toast.makeText(this, "choose image first", Toast.LENGTH_LONG).show();
            }

        } else if (v == vignetteLayout) {


            if (hasImage) {
                // setProgress comes first. If the stored value differs, the listener builds and
                // shows a fresh preview, and the next lines put the committed editedBitmap back on
                // screen and make it the preview, which a check without a move keeps. The other
                // effect tabs below use the same order.
                vignetteSeekBar.setProgress(vignetteProgress);
                photoView.setImageBitmap(editedBitmap);
                previewBitmap = editedBitmap;
                filterMode=5;
                effectListLayout.setVisibility( View.GONE);
                stickerScroll.setVisibility(View.GONE);
                blendScroll.setVisibility(View.GONE);
                textMainLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                blurFragmentLayout.setVisibility(View.GONE);

                blurOpacityLayout.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                // Closing the panel hides the check icon and leaves editedBitmap on screen, so any
                // uncommitted preview is dropped. The other effect tabs close the same way.
                if (vignettePanel.getVisibility() == View.VISIBLE) {
                    vignettePanel.setVisibility(View.GONE);
                    checkIcon.setVisibility(View.GONE);
                    resetIconTint(vignetteIcon);
                } else {
                    vignettePanel.setVisibility(View.VISIBLE);
                    checkIcon.setVisibility(View.VISIBLE);
                    highlightTab(vignetteIcon, blendIcon, stickerIcon, changeIcon, textIcon, mirrorIcon, brightIcon, saturationIcon, filterIcon, blurIcon, contrastIcon);
                }
            }
            else{
                Toast.makeText(this, "choose image first", Toast.LENGTH_LONG).show();
            }

        } else if (v == saturationLayout) {
            if (hasImage) {
                // The bar's callback also rewrites the label to half the stored value, e.g. 50.0
                // for the default 100, so the label matches the restored position.
                saturationSeekBar.setProgress(saturationProgress);
                photoView.setImageBitmap(editedBitmap);
                previewBitmap = editedBitmap;

                filterMode = 3;
                effectListLayout.setVisibility( View.GONE);
                stickerScroll.setVisibility(View.GONE);
                blendScroll.setVisibility(View.GONE);
                textMainLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                blurFragmentLayout.setVisibility(View.GONE);

                blurOpacityLayout.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                vignettePanel.setVisibility(View.GONE);
                if (saturationPanel.getVisibility() == View.VISIBLE) {
                    saturationPanel.setVisibility(View.GONE);
                    checkIcon.setVisibility(View.GONE);
                    resetIconTint(saturationIcon);
                } else {
                    saturationPanel.setVisibility(View.VISIBLE);
                    checkIcon.setVisibility(View.VISIBLE);
                    highlightTab(saturationIcon, blendIcon, stickerIcon, changeIcon, textIcon, mirrorIcon, brightIcon, vignetteIcon, filterIcon, blurIcon, contrastIcon);
                }
            }
            else{
                Toast.makeText(this, "choose image first", Toast.LENGTH_LONG).show();
            }

        } else if (v == contrastLayout) {

            if (hasImage) {
                contrastSeekBar.setProgress(contrastProgress);
                photoView.setImageBitmap(editedBitmap);
                previewBitmap = editedBitmap;
                // All sliders share previewBitmap; only this filterMode value decides which flag
                // and stored progress the check icon commits.
                filterMode = 4;

                blurFragmentLayout.setVisibility(View.GONE);
                textMainLayout.setVisibility(View.GONE);
                effectListLayout.setVisibility( View.GONE);
                fontList.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                blendScroll.setVisibility(View.GONE);

                blurOpacityLayout.setVisibility(View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                vignettePanel.setVisibility(View.GONE);

                if (contrastPanel.getVisibility() == View.VISIBLE) {
                    contrastPanel.setVisibility(View.GONE);
                    checkIcon.setVisibility(View.GONE);
                    resetIconTint(contrastIcon);
                } else {
                    contrastPanel.setVisibility(View.VISIBLE);
                    checkIcon.setVisibility(View.VISIBLE);
                    highlightTab(contrastIcon, blendIcon, stickerIcon, changeIcon, textIcon, mirrorIcon, brightIcon, vignetteIcon, filterIcon, blurIcon, saturationIcon);
                }
            }

            else{
                Toast.makeText(this, "choose image first", Toast.LENGTH_LONG).show();
            }

        } else if (v == addPhotoLayout) {

            // Opens the picker dialog even when a photo is already in place; a successful new pick
            // replaces it.
            checkIcon.setVisibility(View.GONE);
            blurFragmentLayout.setVisibility(View.GONE);
            textMainLayout.setVisibility(View.GONE);
            fontList.setVisibility(View.GONE);
            stickerScroll.setVisibility(View.GONE);
            blendScroll.setVisibility(View.GONE);
            effectListLayout.setVisibility( View.GONE);
            blurOpacityLayout.setVisibility(View.GONE);
            brightnessPanel.setVisibility(View.GONE);
            saturationPanel.setVisibility(View.GONE);
            contrastPanel.setVisibility(View.GONE);
            vignettePanel.setVisibility(View.GONE);
            // frameLoaded reflects whether the frame loaded in onCreate, not whether a photo was
            // picked.
            if(frameLoaded) {
                showChoosePhotoDialog();
                highlightTab(changeIcon, blendIcon, stickerIcon, brightIcon, textIcon, mirrorIcon, blurIcon, vignetteIcon, filterIcon, contrastIcon, saturationIcon);
            }
            else{
                Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
            }


        } else if (v == blurLayout) {

            if (hasImage) {
                // The stored default of 0 puts the bar at its start, which gives blur level 1 on
                // the next move.
                blurSeekBar.setProgress(blurProgress);
                photoView.setImageBitmap(editedBitmap);
                previewBitmap = editedBitmap;
                filterMode =1;
                blurFragmentLayout.setVisibility(View.GONE);
                textMainLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                blendScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility( View.GONE);
                brightnessPanel.setVisibility(View.GONE);
                saturationPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                vignettePanel.setVisibility(View.GONE);
                if (blurOpacityLayout.getVisibility() == View.VISIBLE) {
                    blurOpacityLayout.setVisibility(View.GONE);
                    checkIcon.setVisibility(View.GONE);
                    resetIconTint(blurIcon);
                } else {
                    blurOpacityLayout.setVisibility(View.VISIBLE);
                    checkIcon.setVisibility(View.VISIBLE);
                    highlightTab(blurIcon, blendIcon, stickerIcon, changeIcon, textIcon, mirrorIcon, brightIcon, vignetteIcon, filterIcon, contrastIcon, saturationIcon);
                }
            }
            else{
                Toast.makeText(this, "choose image first", Toast.LENGTH_LONG).show();
            }

        } else if (v == brightnessLayout) {
            if (hasImage) {
                // If the stored value differs from the bar's position, the callback also puts a
                // brightness filter built from that value on photoView, and setImageBitmap below
                // leaves that filter in place.
                brightnessSeekBar.setProgress(brightnessProgress);
                photoView.setImageBitmap(editedBitmap);
                previewBitmap = editedBitmap;
                filterMode = 2;
                blurFragmentLayout.setVisibility(View.GONE);
                textMainLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                stickerScroll.setVisibility(View.GONE);
                blendScroll.setVisibility(View.GONE);
                effectListLayout.setVisibility( View.GONE);
                saturationPanel.setVisibility(View.GONE);
                contrastPanel.setVisibility(View.GONE);
                vignettePanel.setVisibility(View.GONE);
                blurOpacityLayout.setVisibility(View.GONE);
                if (brightnessPanel.getVisibility() == View.VISIBLE) {
                    brightnessPanel.setVisibility(View.GONE);
                    resetIconTint(brightIcon);
                    checkIcon.setVisibility(View.GONE);
                } else {
                    brightnessPanel.setVisibility(View.VISIBLE);
                    checkIcon.setVisibility(View.VISIBLE);
                    highlightTab(brightIcon, blendIcon, stickerIcon, changeIcon, textIcon, mirrorIcon, blurIcon, vignetteIcon, filterIcon, contrastIcon, saturationIcon);
                }
            }
            else{
                Toast.makeText(this, "choose image first", Toast.LENGTH_LONG).show();
            }




        } else if (v == textColorLayout) {
            // CharCounter.textAdded gates the colour, opacity and font tools; in this activity it
            // is only ever cleared, in the close-icon branch.
            if (CharCounter.textAdded) {


                showColorPicker();
            } else {
                Toast.makeText(this, "First add the text", Toast.LENGTH_SHORT).show();
            }


        } else if (v == addTextLayout) {
            // false means the layer was closed, and this reopens it with default text. Otherwise
            // the dialog opens with false, so the submit goes through stickerView.addSticker.
            if(!textVisible) {

                textLayer.setVisibility(View.VISIBLE);
                textBubble.setText("Hello World");
                textVisible = true;
            }

            else{
                textEditDialog.bindTarget(textBubble, false);
                textEditDialog.show();
            }

        } else if (v == textOpacityLayout) {
            if (CharCounter.textAdded) {

                // blurFragmentLayout serves as the opacity panel here, and opacitySeekBar's
                // listener applies each move as textBubble's alpha.
                textMainLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.GONE);
                blurFragmentLayout.setVisibility(View.VISIBLE);
                currentMode="Opacity";
                // The bar and its label open at the text's current opacity.
                opacitySeekBar.setProgress(Math.round(textBubble.getAlpha() * 100));

                opacitySeekBar.setMax(100);
                progressValue.setText(opacitySeekBar.getProgress() + "%");

            } else {
                Toast.makeText(this, "First add the text", Toast.LENGTH_SHORT).show();
            }


        } else if (v == fontStyleLayout) {
            if (CharCounter.textAdded) {

                textMainLayout.setVisibility(View.GONE);
                fontList.setVisibility(View.VISIBLE);

                // need to set the font to the font list
                setupFontList();
            } else {
                Toast.makeText(this, "First add the text", Toast.LENGTH_SHORT).show();
            }


        }

        else if (v == textCloseIcon) {
            // Hides the text layer only; textBubble keeps its text and the stickers in stickerView
            // are untouched.
            textLayer.setVisibility(View.GONE);
            textVisible = false;
            CharCounter.textAdded = false;
        } else if (v == doneText) {
            // Every bar is reset to its committed value and editedBitmap is shown, so uncommitted
            // previews are discarded before the save dialog. A bar's callback runs only if its
            // value changes, and the brightness callback puts the stored brightness filter back on
            // photoView.
            if(hasImage) {
                blurSeekBar.setProgress(blurProgress);
                brightnessSeekBar.setProgress(brightnessProgress);
                saturationSeekBar.setProgress(saturationProgress);
                contrastSeekBar.setProgress(contrastProgress);
                vignetteSeekBar.setProgress(vignetteProgress);
                photoView.setImageBitmap(editedBitmap);
                previewBitmap = editedBitmap;
                showSaveDialog();
            }
            else{
                Toast.makeText(this, "choose image first", Toast.LENGTH_LONG).show();
            }
        } else if (tabMode == 1) {
            // Thumbnail ids are 0-based indexes, so a click is matched by looping over the list;
            // the first equal id wins and the loop stops.
            for (int i = 0; i < smileyNames.size(); i++) {
                if (v.getId() == i) {
                    if (selectedThumbnail != null) {
                        selectedThumbnail.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                    }

                    selectedThumbnail = v;
                    // Paired with disabling photoView, as everywhere stickerView.setLocked is called:
                    // false goes with a disabled photo, true with an enabled one.
                    stickerView.setLocked(false);
                    photoView.setEnabled(false);
                    photoView.setFocusableInTouchMode(false);

                    // The full-size image loads asynchronously and is added as a new
                    // DrawableSticker when ready. Quick taps on several thumbnails each add their
                    // own sticker.
                    Glide.with(FrameImageEditingActivity.this)
                            .load(AppConfig.SMILEY_IMAGE_URL +
                                    smileyNames.get(i))
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideAnimation<? super Bitmap> transition) {
                                    BitmapDrawable icon = new BitmapDrawable(getResources(), resource);
                                    stickerView.addSticker(new DrawableSticker(icon));
                                }
                            });
                    break;
                }
            }


        }
        else if (tabMode == 2) {
            // Each ready image is blended over editedBitmap rather than over the last blend
            // preview, so picking another blend replaces the preview instead of stacking on it.
            for (int i = 0; i < blendNames.size(); i++) {
                if (v.getId() == i) {
                    selectedThumbnail = v;
                    int position = i;  // Store the position in a final variable
                    Glide.with(FrameImageEditingActivity.this)
                            .load(AppConfig.BLAND_IMAGE_URL +
                                    blendNames.get(i))
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideAnimation<? super Bitmap> transition) {
                                    if (editedBitmap != null && resource != null) {
                                        // Blend the loaded Bitmap with the existing image in photoView
                                        blendBitmap = blendBitmaps(editedBitmap, resource);

                                        // Reset the photoView
                                        photoView.setImageResource(0);
                                        photoView.setImageBitmap(blendBitmap);

                                        // Set the index to the new blended image
                                        blendIndex = position;
                                    }
                                }
                            });
                    break;
                }
            }
        }

    }

    //    Blend Category API
    private void loadBlendCategories(final String pagenumber) {
        // Retrofit calls these callbacks on the main thread on Android, so blendNames changes on
        // the same thread that builds the strips.
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<ApiResponse> call1 = apiService.getBlendImages(pagenumber);
        call1.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.body() != null) {

                    blendPageSize = response.body().getData().size();
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        blendNames.add(response.body().getData().get(i).getImageName());
                    }
                    blendNextPage = response.body().getNextPage();

                } else {
                    CharCounter.showMessage(FrameImageEditingActivity.this, FrameImageEditingActivity.this.getString(R.string.somethingerong));
                    blendNextPage = "";
                }
                // Pages are fetched one after another by recursion until the next page is the
                // empty string, which an error response also sets. blendNames grows across
                // pages, while blendPageSize holds only the size of the last page.
                if (!blendNextPage.equals("")) {
                    loadBlendCategories(blendNextPage);
                }
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // On failure the names fetched so far stay in the list.
            }
        });
    }

    private void loadSmileyCategories(final String pagenumber) {
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        Call<ApiResponse> call1 = apiService.getSmileyImages(pagenumber);
        call1.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A null body, which Retrofit gives for a non-success status, shows an error and
                // stops paging. onFailure stops paging silently, keeping the names already
                // fetched.
                if (response.body() != null) {

                    for (int i = 0; i < response.body().getData().size(); i++) {
                        smileyNames.add(response.body().getData().get(i).getImageName());
                    }
                    smileyNextPage=response.body().getNextPage();
                }

                else {
                    CharCounter.showMessage(FrameImageEditingActivity.this, FrameImageEditingActivity.this.getString(R.string.somethingerong));
                    smileyNextPage = "";
                }
                if(!smileyNextPage.equals("")){
                    loadSmileyCategories(smileyNextPage);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
            }
        });
    }
    private void loadSmileyImage(int i) {
        Bitmap smiley = downloadBitmap(AppConfig.SMILEY_IMAGE_URL + smileyNames.get(i));
    }

    /**
     * Removes all existing views first, so reopening a strip never duplicates cells, then creates
     * one 150 by 150 cell per name, with the list index as its id. Sticker cells use padding,
     * while blend cells use margins and a black border. Each cell's click goes to onClick, which
     * resolves the id through tabMode.
     */
    private void loadThumbnails() {
        if (tabMode == 1) {
            stickerPanel.removeAllViews();
            for (int i = 0; i < smileyNames.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setId(i);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                imageView.setPadding(20, 20, 20, 20);
                Glide.with(this).load(AppConfig.SMILEY_IMAGE_URL + "thumb/" + smileyNames.get(i)).thumbnail(0.1f).fitCenter().crossFade().placeholder(R.drawable.place_holder_gallery).error(R.drawable.no_image).into(imageView);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(this);
                stickerPanel.addView(imageView);
            }
        } else if (tabMode == 2) {
            blendPanel.removeAllViews();
            for (int i = 0; i < blendNames.size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setId(i);
                imageView.setLayoutParams(new LinearLayout.LayoutParams(150, 150));
                int resId = getResources().getIdentifier("emoji", "drawable", getPackageName());
                Glide.with(this).load(AppConfig.BLAND_IMAGE_URL + "thumb/" + blendNames.get(i)).thumbnail(0.1f).fitCenter().crossFade().placeholder(R.drawable.place_holder_gallery).error(R.drawable.no_image).into(imageView);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params.setMargins(20, 20, 20, 20);
                imageView.setLayoutParams(params);
                imageView.setBackground(getResources().getDrawable(R.drawable.border_black));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setOnClickListener(this);
                blendPanel.addView(imageView);
            }
        }
    }

    /**
     * The output takes the first bitmap's size and config. The second bitmap is drawn unscaled at
     * offset (10, 10) with no paint, so only its own alpha applies, and anything past the edges is
     * clipped. With an 800 by 800 base and a 1000 by 1000 overlay, the overlay covers (10, 10) to
     * (800, 800).
     */
    private Bitmap blendBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap result = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());

        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(bitmap1, 0, 0, null);

        canvas.drawBitmap(bitmap2, 10, 10, null);

        return result;
    }


    /**
     * setColorFilter with a colour int uses SRC_ATOP, and a fully transparent colour leaves the
     * pixels unchanged while replacing any brightness filter on the view. The colorFilter field
     * itself is kept and returns on the next click that is not the check icon.
     */
    private void displayImage(String imagePath) {

        // Set the Bitmap to the ImageView
        photoView.setImageBitmap(originalBitmap);

        hasImage = true;

        photoView.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Shows a progress indicator, then loads an AdMob interstitial. If it loads, the progress is
     * hidden and the ad is shown, and FinalShareActivity starts once it closes. If it fails, the
     * Facebook interstitial is tried instead with the same share flag.
     */
    private void showAdMobInterstitial(final Activity activity, final boolean shareImage) {
        CharCounter.showProgress(this);
        adMobInterstitial = new InterstitialAd(activity);
        adMobInterstitial.setAdUnitId(activity.getString(R.string.fullscreenid));
        AdRequest adRequest = new AdRequest.Builder().build();
        adMobInterstitial.loadAd(adRequest);
        adMobInterstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                CharCounter.hideProgress();
                adMobInterstitial.show();

            }

            public void onAdFailedToLoad(int error) {
                showFacebookInterstitial(activity, shareImage);
            }

            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            public void onAdLeftApplication() {
            }

            public void onAdClosed() {
                Intent intent = new Intent(activity, FinalShareActivity.class);
                intent.putExtra("SHARE_IMAGE_BOOLEAN", shareImage);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Destroys any earlier Facebook interstitial before creating a new one. On load the progress
     * is hidden and the ad shown; on dismissal the ad is destroyed and FinalShareActivity starts;
     * on error the progress is hidden and FinalShareActivity starts at once.
     */
    public void showFacebookInterstitial(final Activity activity, final boolean shareImage) {
        if (this.fbInterstitial != null) {
            this.fbInterstitial.destroy();
            this.fbInterstitial = null;
        }
        this.fbInterstitial = new com.facebook.ads.InterstitialAd(activity, getString(R.string.intertial_fb));


        // Set listeners for the Interstitial Ad
        this.fbInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                FrameImageEditingActivity.this.fbInterstitial.destroy();
                fbInterstitial = null;
                Intent intent = new Intent(activity, FinalShareActivity.class);
                intent.putExtra("SHARE_IMAGE_BOOLEAN", shareImage);
                activity.startActivity(intent);
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                CharCounter.hideProgress();
                // Handle Failed Ad Load

                Intent intent = new Intent(activity, FinalShareActivity.class);
                intent.putExtra("SHARE_IMAGE_BOOLEAN", shareImage);
                activity.startActivity(intent);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                CharCounter.hideProgress();
                fbInterstitial.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });

        // Load the Interstitial Ad
        fbInterstitial.loadAd();
    }

    /**
     * Builds the preview from editedBitmap, so moves never stack: progress 128 gives factor 0.5,
     * and 256 gives 1.0 (no change).
     */
    public void applySaturationLevel(int progress) {
        previewBitmap = applySaturation(editedBitmap, progress / 256.0f);
        photoView.setImageBitmap(previewBitmap);
    }

    /**
     * The request runs on the calling thread, so this must not be called from the main thread.
     * Returns null on an IOException or when the response cannot be decoded.
     */
    public static Bitmap downloadBitmap(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            return BitmapFactory.decodeStream(connection.getInputStream());
        }

        catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Copies bmp onto a new ARGB_8888 bitmap and paints a radial gradient from the centre:
     * transparent up to 10% of the radius, fading to black at the radius and black beyond it.
     * border is 2% of the longer side, and radius is the longer side minus border·intensity/3. For
     * 1000 by 800 and intensity 66: border 20, radius 1000 − 440 = 560.
     */
    public Bitmap applyVignette(Bitmap bmp, int intensity) {
        Bitmap bmpMonochrome = null;
        try {
            int width = bmp.getWidth(), height = bmp.getHeight();

            bmpMonochrome = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpMonochrome);
            canvas.drawBitmap(bmp, 0, 0, new Paint());

            final int border = bmp.getWidth() < bmp.getHeight() ? bmp.getHeight() * 2 / 100 : bmp.getWidth() * 2 / 100;
            final int radius = ((bmp.getWidth() < bmp.getHeight() ? bmp.getHeight() : bmp.getWidth()) - (border * intensity / 3));
            final Rect rect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
            final RectF rectF = new RectF(rect);
            final RadialGradient gradient = new RadialGradient(rect.centerX(), rect.centerY(), radius, new int[]{Color.TRANSPARENT, Color.TRANSPARENT, Color.BLACK}, new float[]{0.0f, 0.1f, 1.0f}, Shader.TileMode.CLAMP);

            Paint p2 = new Paint();
            p2.setShader(gradient);
            p2.setAntiAlias(true);
            p2.setDither(true);
            p2.setAlpha(255);

            // If the radius is not positive, RadialGradient throws and the catch returns the plain
            // copy without a vignette. A null bmp returns null, since the exception comes before
            // the copy exists.
            canvas.drawRect(rectF, p2);
        } catch (Exception e) {
            e.getMessage();
        }
        return bmpMonochrome;
    }

    /**
     * Builds a colour matrix that multiplies R, G and B by contrastValue and adds brightness to
     * each, leaving alpha as it is. Any exception, such as a null src, is caught and null is
     * returned.
     */
    public Bitmap applyContrast(Bitmap src, float contrastValue, float brightness) {
        Bitmap output = null;

        ColorMatrix cm = new ColorMatrix(new float[]{contrastValue, 0, 0, 0, brightness, 0, contrastValue, 0, 0, brightness, 0, 0, contrastValue, 0, brightness, 0, 0, 0, 1, 0});

        try {
            output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src.getConfig());
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            canvas.drawBitmap(src, 0, 0, paint);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    /**
     * ColorMatrix.setSaturation gives greyscale at 0 and the original colours at 1; values above 1
     * boost saturation. Unlike applyContrast, a null src throws here.
     */
    private Bitmap applySaturation(Bitmap src, float saturation) {
        Bitmap output = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(saturation);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(src, 0, 0, paint);
        return output;
    }


    /**
     * Runs on a background thread after any earlier run, as the filter library queues every run's
     * items in one list; the list is refilled and the adapter notified on the UI thread. Thumbnails
     * are 100x100 whatever the photo's aspect ratio. A null bitmap uses the dog.jpg asset. If no thumbnail
     * image results, the list is left untouched.
     */
    public void loadFilterThumbnails(final Bitmap bitmap) {
        Runnable thumbnailTask = new Runnable() {
            @Override
            public void run() {
                Bitmap thumbImage;
                if (bitmap == null) {
                    thumbImage = BitmapUtils.loadAssetBitmap(FrameImageEditingActivity.this, "dog.jpg", 100, 100);
                } else {
                    thumbImage = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                }

                if (thumbImage == null) {
                    return;
                }

                // Clearing first keeps items from an earlier run out of this list. The first item
                // has no filter, so it shows the plain image under the normal filter name.
                ThumbnailsManager.clearThumbs();

                ThumbnailItem normal = new ThumbnailItem();
                normal.image = thumbImage;
                normal.filterName = getString(R.string.filter_normal);
                ThumbnailsManager.addThumb(normal);

                for (Filter filter : FilterPack.getFilterPack(FrameImageEditingActivity.this)) {
                    ThumbnailItem item = new ThumbnailItem();
                    item.image = thumbImage;
                    item.filter = filter;
                    item.filterName = filter.getName();
                    ThumbnailsManager.addThumb(item);
                }

                // Every item shares the same thumbImage; processThumbs returns the items ready for
                // display, and they are handed to the UI thread unchanged.
                final List<ThumbnailItem> items = ThumbnailsManager.processThumbs(FrameImageEditingActivity.this);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filterItems.clear();
                        filterItems.addAll(items);
                        thumbnailAdapter.notifyDataSetChanged();
                    }
                });
            }
        };

        AsyncTask.SERIAL_EXECUTOR.execute(thumbnailTask);
    }

    /**
     * Offsets each of R, G and B by brightnessLevel − 255; a level of 255 leaves colours unchanged
     * and 205 darkens each channel by 50. Only the shared colorMatrix's translation entries
     * change, and the filter is set on the view. previewBitmap becomes the unfiltered bitmap
     * currently drawn.
     */
    private void applyBrightness(ImageView imageView, int brightnessLevel) {
        float col_1 = brightnessLevel - 255;  // Offset added to each color channel

        colorMatrix[4] = col_1;
        colorMatrix[9] = col_1;
        colorMatrix[14] = col_1;

        imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        previewBitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
    }


    /**
     * Rebuilds editedBitmap from originalBitmap in a fixed order: filter, blur, brightness filter,
     * saturation, contrast, vignette, blend. Each committed step uses its stored slider value
     * through the same formulas as the live sliders. It works on a copy so originalBitmap stays as
     * picked, and the result is shown at once unless a blend is committed.
     */
    @Override
    public void onFilterSelected(Filter filter) {
        editedBitmap = originalBitmap.copy(Bitmap.Config.ARGB_8888, true);
        editedBitmap = filter.processFilter(editedBitmap);

        // Same level formula as the blur slider: stored progress 20 gives level 6.
        if (blurApplied) {
            blurLevel = 1 + (blurProgress / 4);
            editedBitmap = BlurHelper.blur(getApplicationContext(), editedBitmap, blurLevel);
        }

        // Brightness is reapplied as a view filter rather than baked into editedBitmap, so it
        // stays on photoView on top of whatever bitmap is shown.
        if (brightnessApplied) {
            photoView.setColorFilter(colorFilter);
        }

        if (saturationApplied) {
            editedBitmap = applySaturation(editedBitmap, saturationProgress / 256.0f);
        }

        if (contrastApplied) {
            float MAX_CONTRAST = 170;
            float c = contrastProgress / MAX_CONTRAST;
            float value = c / 4f;
            editedBitmap = applyContrast(editedBitmap, c, value);
        }

        if (vignetteApplied) {
            editedBitmap = applyVignette(editedBitmap, (int) (vignetteProgress/1.5f));
        }

        // The blend image is reloaded by blendIndex and blended over the filtered result when it
        // arrives. Until then photoView keeps its previous image, and editedBitmap already holds
        // the unblended result.
        if (blendApplied) {
            Glide.with(FrameImageEditingActivity.this)
                    .load(AppConfig.BLAND_IMAGE_URL +
                            blendNames.get(blendIndex))
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable GlideAnimation<? super Bitmap> transition) {
                            if (editedBitmap != null && resource != null) {
                                // Blend the loaded Bitmap with the existing image in photoView
                                editedBitmap = blendBitmaps(editedBitmap, resource);

                                // Reset the photoView

                                photoView.setImageResource(0);
                                photoView.setImageBitmap(editedBitmap);


                            }
                        }
                    });
        }
        else {
            photoView.setImageBitmap(editedBitmap);
        }
    }


    /**
     * Clears the icon's background and tints it black, the unselected look that highlightTab also
     * applies.
     */
    private void resetIconTint(ImageView icon){
        icon.setBackgroundDrawable(null);
        icon.setColorFilter(getResources().getColor(R.color.black));
    }

    /**
     * Gives the first icon the purple round background and white tint, and gives the other ten the
     * unselected look. Each tab passes its own icon first and the remaining tab icons after it.
     */
    private void highlightTab(ImageView redimage, ImageView whiteimage1, ImageView whiteimage2, ImageView whiteimage3,
                              ImageView whiteimage4, ImageView whiteimage5, ImageView whiteimage6,ImageView whiteimage7,
                              ImageView whiteimage8, ImageView whiteimage9, ImageView whiteimage10){

        redimage.setBackgroundDrawable(getResources().getDrawable(R.drawable.ppurple_round));
        redimage.setColorFilter(getResources().getColor(R.color.white));



        whiteimage1.setBackgroundDrawable(null);
        whiteimage1.setColorFilter(getResources().getColor(R.color.black));

        whiteimage2.setBackgroundDrawable(null);
        whiteimage2.setColorFilter(getResources().getColor(R.color.black));

        whiteimage3.setBackgroundDrawable(null);
        whiteimage3.setColorFilter(getResources().getColor(R.color.black));

        whiteimage4.setBackgroundDrawable(null);
        whiteimage4.setColorFilter(getResources().getColor(R.color.black));

        whiteimage5.setBackgroundDrawable(null);
        whiteimage5.setColorFilter(getResources().getColor(R.color.black));

        whiteimage6.setBackgroundDrawable(null);
        whiteimage6.setColorFilter(getResources().getColor(R.color.black));


        whiteimage7.setBackgroundDrawable(null);
        whiteimage7.setColorFilter(getResources().getColor(R.color.black));

        whiteimage8.setBackgroundDrawable(null);
        whiteimage8.setColorFilter(getResources().getColor(R.color.black));

        whiteimage9.setBackgroundDrawable(null);
        whiteimage9.setColorFilter(getResources().getColor(R.color.black));

        whiteimage10.setBackgroundDrawable(null);
        whiteimage10.setColorFilter(getResources().getColor(R.color.black));

    }

        // Text
    public void setupFontList() {
            // Builds a new horizontal list and a new adapter from the fonts_array resource on
            // every call, so each open starts from a fresh list.
            this.fontNames = new ArrayList<>();
            this.fontLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
            this.fontList.setLayoutManager(this.fontLayoutManager);
            this.fontList.setItemAnimator(new DefaultItemAnimator());
            this.fontNames = new ArrayList<>();
            Collections.addAll(this.fontNames, getResources().getStringArray(R.array.fonts_array));
            this.fontAdapter = new FontPickerAdapter(this.fontNames, getApplicationContext());
            this.fontList.setAdapter(this.fontAdapter);
        }

        /**
         * Sets the colour on the current stickerText, hands that sticker to stickerView.replace
         * and redraws, so the change shows at once.
         */
        public void setStickerTextColor(int textColor) {
            stickerText.setTextColor(textColor);
            stickerView.replace(stickerText);
            stickerView.invalidate();
        }

    public TextSticker backupTextSticker;



    /**
     * The view argument is not used; only the text and the update flag reach addTextSticker.
     */
    @Override
    public void onTextSubmitted(View tv, String text, Boolean updateSticker) {
        addTextSticker(text, updateSticker);
    }

    /**
     * A fresh white sticker is made each time, so a colour picked earlier is not carried over.
     * true, from the sticker edit path, passes it to stickerView.replace. false, from the add-text
     * button, passes it to stickerView.addSticker.
     */
    private void addTextSticker(String text, Boolean updateSticker) {
        // The new sticker replaces stickerText, so later colour picks act on it.
        stickerText = new TextSticker(this);
        stickerText.setText(text);
        stickerText.setTextColor(Color.WHITE);
        stickerText.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        stickerText.resizeText();

        if (updateSticker) {
            stickerView.replace(stickerText);
            stickerView.invalidate();
        } else {
            stickerView.addSticker(stickerText);
        }
    }
}
