/*
 * Shows the finished picture with a watermark and lets the user share it to a chosen app or save
 * it to external storage. onCreate builds the views through initViews, which ends with
 * setupShareImage: it picks the source bitmap by the SHARE_IMAGE_BOOLEAN extra and stores its
 * watermarked copy in shareBitmap. Each share button inserts shareBitmap into MediaStore and sends
 * it through a chooser, while the download button and the watermark label lead through dialogs to
 * either a plain save or a rewarded video. The Google rewarded ad is tried first and a
 * com.facebook.ads rewarded ad only after it fails to load. A completed video puts the
 * unwatermarked source into shareBitmap and saves it.
 */
package com.example.picsoframe.activity;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.core.WatermarkHelper;
import app.core.storage.StorageConstants;
import app.core.util.CharCounter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.mobzmania.picsoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the click listener for every button it wires and as the listener of the Google rewarded
 * video, so both kinds of events land on this one instance.
 */
public class FinalShareActivity extends AppCompatActivity implements View.OnClickListener, RewardedVideoAdListener {
    public static final String MESSAGE = "hello";
    /**
     * Assigned in the watch-video click handler, so it stays null until the user first asks for a
     * video; onDestroy checks for that.
     */
    public RewardedVideoAd rewardedVideoAd;
    /**
     * Replaced by a new ad object on each loadFacebookRewardedVideo call.
     */
    public com.facebook.ads.RewardedVideoAd fbvideoAd;
    public TextView yestext;
    public TextView notext;
    public ImageView shareImage;
    public ImageView close;
    public ImageView back;
    public TextView watermark;
    public TextView remove;
    public RelativeLayout whatsapp;
    public RelativeLayout facebook;
    public RelativeLayout other;
    public RelativeLayout instagram;
    public RelativeLayout twitter;
    public RelativeLayout download;
    /**
     * Boxed flag from the launching intent: true takes ProcessActivity.processedBitmap as the
     * source, false takes FrameImageEditingActivity.cachedBitmap. setupShareImage must run before
     * any reward callback unboxes it.
     */
    public Boolean shareImageFlag;
    /**
     * The image that every share case and every save uses: the watermarked copy until a reward or
     * the fallback path replaces it with the raw source.
     */
    public Bitmap shareBitmap;
    /**
     * Absolute path of the file saveBitmap last aimed at, set before the write, so it is filled in
     * even when saving fails.
     */
    public String imageFilePath;

    /**
     * Binds the layout's views and routes their clicks to onClick. The remove label gets no
     * listener, only the watermark label does. setupShareImage has to come last because it writes
     * to the shareImage view found here.
     */
    private void initViews() {
        this.shareImage = (ImageView) findViewById(R.id.main_share_image);
        this.close = (ImageView) findViewById(R.id.ivHome);
        this.back = (ImageView) findViewById(R.id.ivBack);
        this.watermark = findViewById(R.id.tv_watermark);
        this.remove = (TextView) findViewById(R.id.tv_remove);
        this.whatsapp = findViewById(R.id.rlWhatsApp);
        this.facebook = (RelativeLayout) findViewById(R.id.rlFB);
        this.other = (RelativeLayout) findViewById(R.id.rlOther);
        this.instagram = (RelativeLayout) findViewById(R.id.rlinsta);
        this.twitter = (RelativeLayout) findViewById(R.id.rltwitter);
        this.download = (RelativeLayout) findViewById(R.id.rldownload);
        this.close.setOnClickListener(this);
        this.back.setOnClickListener(this);
        this.whatsapp.setOnClickListener(this);
        this.facebook.setOnClickListener(this);
        this.other.setOnClickListener(this);
        this.instagram.setOnClickListener(this);
        this.twitter.setOnClickListener(this);
        this.download.setOnClickListener(this);
        this.watermark.setOnClickListener(this);
        setupShareImage();
    }


    @Override
    public void onBackPressed() {
        // Unlike the back arrow, which only finishes, system back clears the whole task and starts
        // a fresh home screen, so no earlier editing screen stays behind.
        Intent intent = new Intent(this, HomeScreenActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Asks whether to save without the watermark. The window is 90% of screen width and 35% of its
     * height, so a 1080 x 2280 pixel screen gives 972 x 798.
     */
    private void showSaveDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_onbackpressed);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        int dialogWindowWidth = (int) (displayWidth * 0.9F);
        layoutParams.height = (int) (displayHeight * 0.35F);
        layoutParams.width = dialogWindowWidth;
        dialog.getWindow().setAttributes(layoutParams);
        ((TextView) dialog.findViewById(R.id.tv_text)).setText("Do you want to sure to save Picture without watermark ?");
        // The dialog buttons are kept in fields and replaced each time this dialog opens.
        this.yestext = (TextView) dialog.findViewById(R.id.tv_yes);
        this.notext = (TextView) dialog.findViewById(R.id.tv_no);
        // The "No" answer saves the watermarked image, "Yes" offers a video to remove the watermark
        this.yestext.setText("No");
        this.notext.setText("Yes");
        this.yestext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Saves shareBitmap exactly as it stands at the moment of the tap.
                FinalShareActivity.saveShareBitmap(FinalShareActivity.this, shareBitmap);
                dialog.dismiss();
            }
        });
        this.notext.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showWatchVideoDialog();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Offers a plain save or a rewarded video. The window is sized at 90% by 55% of the screen, so
     * 1080 x 2280 gives 972 x 1254; the size is applied just before show.
     */
    private void showWatchVideoDialog() {
        final Dialog watchVideoDialog = new Dialog(this);
        watchVideoDialog.setContentView(R.layout.dialog_watch_video);
        watchVideoDialog.setCancelable(true);
        watchVideoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;
        final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(watchVideoDialog.getWindow().getAttributes());
        int dialogWindowWidth = (int) (displayWidth * 0.9F);
        layoutParams.height = (int) (displayHeight * 0.55F);
        layoutParams.width = dialogWindowWidth;
        LinearLayout savePhotoLayout = (LinearLayout) watchVideoDialog.findViewById(R.id.llSavePhoto);
        savePhotoLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The dialog closes before the save, so the result toast appears over the share
                // screen.
                watchVideoDialog.dismiss();
                FinalShareActivity.saveShareBitmap(FinalShareActivity.this, shareBitmap);
            }
        });
        ((LinearLayout) watchVideoDialog.findViewById(R.id.llWatchVideo)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                watchVideoDialog.dismiss();
                // The loading indicator stays up until an ad callback hides it: the Google ad's
                // load, or the fallback's load or error.
                CharCounter.showLoading(FinalShareActivity.this);
                // Initialises the ads SDK with the app id on every request, then stores the shared
                // rewarded instance and makes this activity its listener before loading.
                MobileAds.initialize(FinalShareActivity.this, FinalShareActivity.this.getString(R.string.appid));
                rewardedVideoAd = setRewardedVideoAd(FinalShareActivity.this, MobileAds.getRewardedVideoAdInstance(FinalShareActivity.this));
                rewardedVideoAd.setRewardedVideoAdListener(FinalShareActivity.this);
                // A load failure arrives in onRewardedVideoAdFailedToLoad, which switches to the
                // fallback network.
                rewardedVideoAd.loadAd(FinalShareActivity.this.getString(R.string.ad_unit_id), new AdRequest.Builder().build());
            }
        });
        watchVideoDialog.getWindow().setAttributes(layoutParams);
        watchVideoDialog.show();
    }

    /**
     * Each share case inserts shareBitmap into MediaStore again, so every share adds another copy
     * to the gallery. A missing app ends in the "App not Installed" toast, any other exception in a
     * share case, such as a failed insert, in "Picture not shared".
     */
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // The back arrow only finishes this activity, returning to whatever screen lies
            // beneath it.
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivHome:
                // Home clears the task the same way system back does.
                intent = new Intent(this, HomeScreenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                this.finish();
                break;
            case R.id.rlFB:
                try {
                    // insertImage returns null when the insert fails; Uri.parse then throws on
                    // null, and the catch below reports "Picture not shared".
                    String path=MediaStore.Images.Media.insertImage(getContentResolver(),shareBitmap,"Title",null);
                    Uri uri = Uri.parse(path);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    // Setting a package limits the intent to that single app instead of every app
                    // that accepts images.
                    shareIntent.setPackage("com.facebook.katana");
                    // Store link built from this app's own package name and placed in the shared
                    // text next to the image.
                    String strAppLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    String shareText = "\nGet more Trending Frames....install this application.\n\n" + strAppLink + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(shareIntent, "Share with"));
                } catch (Exception e) {
                    showShareFailure(e);
                    break;
                }
                break;
            case R.id.rlOther:
                try {
                    // Same steps as the other share cases but with no package set, so the chooser
                    // offers every app that accepts images.
                    String path=MediaStore.Images.Media.insertImage(getContentResolver(),shareBitmap,"Title",null);
                    Uri uri = Uri.parse(path);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    String strAppLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    String shareText = "\nGet more Trending Frames....install this application.\n\n" + strAppLink + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(shareIntent, "Share with"));
                } catch (Exception e) {
                    showShareFailure(e);
                }
                break;
            case R.id.rldownload:
                // Download never saves directly; it always goes through the confirmation dialog
                // first.
                showSaveDialog();
                break;
            case R.id.rlWhatsApp:
                try {
                    String path=MediaStore.Images.Media.insertImage(getContentResolver(),shareBitmap,"Title",null);
                    Uri uri = Uri.parse(path);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.whatsapp");
                    String strAppLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    String shareText = "\nGet more Trending Frames....install this application.\n\n" + strAppLink + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(shareIntent, "Share with"));
                } catch (Exception e) {
                    showShareFailure(e);
                }
                break;
            case R.id.rlinsta:
                try {
                    String path=MediaStore.Images.Media.insertImage(getContentResolver(),shareBitmap,"Title",null);
                    Uri uri = Uri.parse(path);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.instagram.android");
                    String strAppLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    String shareText = "\nGet more Trending Frames....install this application.\n\n" + strAppLink + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(shareIntent, "Share with"));
                } catch (Exception e) {
                    showShareFailure(e);
                }
                break;
            case R.id.rltwitter:
                try {

                    String path=MediaStore.Images.Media.insertImage(getContentResolver(),shareBitmap,"Title",null);
                    Uri uri = Uri.parse(path);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.twitter.android");
                    String strAppLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    String shareText = "\nGet more Trending Frames....install this application.\n\n" + strAppLink + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    startActivity(Intent.createChooser(shareIntent, "Share with"));
                } catch (Exception e) {
                    showShareFailure(e);
                }
                break;

            case R.id.tv_watermark:
                // Tapping the watermark skips the save question and goes straight to the video
                // offer.
                showWatchVideoDialog();
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls depend on it.
        setContentView(R.layout.activity_final_share);
        initViews();
    }

    /** A missing app says "App not Installed"; any other failure of a share case, "Picture not shared". */
    private void showShareFailure(Exception e) {
        Toast.makeText(this, e instanceof ActivityNotFoundException ? "App not Installed" : "Picture not shared", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The rewarded ad is app-wide, so it lets go of this activity.
        if (this.rewardedVideoAd != null) this.rewardedVideoAd.setRewardedVideoAdListener(null);
    }


    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * Closing the video before it completes leaves the watermark in place; only
     * onRewardedVideoCompleted removes it.
     */
    public void onRewardedVideoAdClosed() {
    }

    /**
     * The reward item is ignored, and removal depends on onRewardedVideoCompleted instead.
     */
    public void onRewarded(RewardItem rewardItem) {
    }

    /**
     * Any Google load failure, whatever its code, hands over to the fallback network; the loading
     * indicator stays up until that network reports.
     */
    public void onRewardedVideoAdFailedToLoad(int i) {
        loadFacebookRewardedVideo();
    }

    /**
     * Hides the loading indicator and shows the video at once, checking isLoaded again before
     * show.
     */
    public void onRewardedVideoAdLoaded() {
        CharCounter.hideLoading();
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }
    }

    public void onRewardedVideoAdOpened() {
    }

    /**
     * Reward path: hides the watermark label, the remove label and the download button so the
     * clean picture cannot be asked for again. It then shows and saves the raw source chosen by
     * shareImageFlag. Only the processedBitmap branch sets FIT_XY, as setupShareImage does.
     */
    public void onRewardedVideoCompleted() {
        this.watermark.setVisibility(View.GONE);
        this.remove.setVisibility(View.GONE);
        this.download.setVisibility(View.GONE);
        if (this.shareImageFlag.booleanValue()) {
            this.shareImage.setImageBitmap(ProcessActivity.processedBitmap);
            this.shareBitmap = ProcessActivity.processedBitmap;
            this.shareImage.setScaleType(ImageView.ScaleType.FIT_XY);
            saveBitmap(ProcessActivity.processedBitmap);
            return;
        }
        this.shareImage.setImageBitmap(FrameImageEditingActivity.cachedBitmap);
        this.shareBitmap = FrameImageEditingActivity.cachedBitmap;
        saveBitmap(this.shareBitmap);
    }

    private void setupShareImage() {
        // Expects the launching intent to carry extras, since getExtras is used without a check; a
        // missing SHARE_IMAGE_BOOLEAN key reads as false.
        Bundle extras = getIntent().getExtras();
        this.shareImageFlag = extras.getBoolean("SHARE_IMAGE_BOOLEAN");

        if (this.shareImageFlag.booleanValue()) {

           // Keep the preview square, matching the view's width
           this.shareImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener stays registered, so every layout pass resets the height to the
                    // current width, for example a 720 pixel wide view becomes 720 x 720.
                    int width = FinalShareActivity.this.shareImage.getWidth();
                    FinalShareActivity.this.shareImage.getLayoutParams().height = width;
                    FinalShareActivity.this.shareImage.getLayoutParams().width = width;
                    FinalShareActivity.this.shareImage.requestLayout();

                }
            });

            // The watermarked copy becomes shareBitmap, so shares made before any reward carry the
            // watermark.
            Bitmap watermarkedBitmap = WatermarkHelper.addWatermark(getResources(), ProcessActivity.processedBitmap);
            this.shareImage.setImageBitmap(watermarkedBitmap);
            this.shareImage.setScaleType(ImageView.ScaleType.FIT_XY);
            this.shareBitmap = watermarkedBitmap;
        } else {
            // The frame path adds no square-sizing listener and keeps the view's default scale
            // type.
            Bitmap watermarkedBitmap = WatermarkHelper.addWatermark(getResources(), FrameImageEditingActivity.cachedBitmap);
            this.shareImage.setImageBitmap(watermarkedBitmap);
            this.shareBitmap = watermarkedBitmap;

        }
    }

    /**
     * Stores the ad in the field and returns it, so the anonymous click handler can assign and use
     * it in one expression.
     */
    public static RewardedVideoAd setRewardedVideoAd(FinalShareActivity finalShareActivity, RewardedVideoAd rewardedVideoAd) {
        finalShareActivity.rewardedVideoAd = rewardedVideoAd;
        return rewardedVideoAd;
    }

    /**
     * These static accessors return fields as they currently stand, so views are null before
     * initViews runs.
     */
    public static ImageView getShareImageView(FinalShareActivity finalShareActivity) {
        return finalShareActivity.shareImage;
    }

    /**
     * Null until a video has been requested.
     */
    public static RewardedVideoAd getRewardedVideoAd(FinalShareActivity finalShareActivity) {
        return finalShareActivity.rewardedVideoAd;
    }

    public static TextView getWatermarkText(FinalShareActivity finalShareActivity) {
        return finalShareActivity.watermark;
    }

    public static TextView getRemoveWatermarkText(FinalShareActivity finalShareActivity) {
        return finalShareActivity.remove;
    }

    public static RelativeLayout getDownloadLayout(FinalShareActivity finalShareActivity) {
        return finalShareActivity.download;
    }

    /**
     * Boxed value that is null before setupShareImage runs.
     */
    public static Boolean getShareImageFlag(FinalShareActivity finalShareActivity) {
        return finalShareActivity.shareImageFlag;
    }

    /**
     * Null until loadFacebookRewardedVideo has run; the fallback's onAdLoaded reads it through
     * here.
     */
    public static com.facebook.ads.RewardedVideoAd getFacebookRewardedVideoAd(FinalShareActivity finalShareActivity) {
        return finalShareActivity.fbvideoAd;
    }


    /**
     * Gives the anonymous listeners a route to the private saveBitmap.
     */
    public static void saveShareBitmap(FinalShareActivity finalShareActivity, Bitmap bitmap) {
        finalShareActivity.saveBitmap(bitmap);
    }

    /**
     * Gives callers outside the class a way to open the private video dialog.
     */
    public static void openWatchVideoDialog(FinalShareActivity finalShareActivity) {
        finalShareActivity.showWatchVideoDialog();
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the StorageConstants.folderName folder under
     * the external storage root. The file is named by the current time to the second
     * (yyyyMMdd_HHmmss.jpeg), so two saves within the same second target one file and the later
     * one overwrites it.
     */
    private void saveBitmap(Bitmap bitmap) {
        File sdCard = Environment.getExternalStorageDirectory();
        File appImageDir = new File(sdCard.getPath() + "/" + StorageConstants.folderName);
        // The mkdirs result is not checked; a folder that cannot be made shows up as the
        // FileOutputStream throwing, which the catch below handles.
        appImageDir.mkdirs();
        String filename = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File f = new File(appImageDir, filename);
        f.renameTo(f);
        String imgpath = "file://" + sdCard.getAbsolutePath() + "/" + StorageConstants.folderName + "/" + filename;
        this.imageFilePath = sdCard.getAbsolutePath() + "/" + StorageConstants.folderName + "/" + filename;
        try {
            FileOutputStream fOut = new FileOutputStream(f);
            // compress reports an encoding failure by returning false rather than throwing, so
            // this IOException routes that case into the failure branch.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) throw new IOException("not written: " + f);
            fOut.flush();
            fOut.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(imgpath)));
            // The success toast appears only after the write and the broadcast succeed. A failure
            // is told, and brings back the download a reward has hidden, so it can be saved again.
            CharCounter.showToast(this, getString(R.string.saves));
        } catch (Exception e) {
            e.printStackTrace();
            this.download.setVisibility(View.VISIBLE);
            CharCounter.showToast(this, "Picture not saved");
        }
        // A second scan request runs whether or not the write succeeded, and its completion
        // callback does nothing.
        MediaScannerConnection.scanFile(this, new String[]{f.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            public void onScanCompleted(String path, Uri uri) {

            }
        });
    }


    /**
     * Fallback used when the Google ad fails to load. Each call creates a new ad object in
     * fbvideoAd, and its listener repeats the reward handling of onRewardedVideoCompleted.
     */
    private void loadFacebookRewardedVideo() {
        this.fbvideoAd = new com.facebook.ads.RewardedVideoAd(FinalShareActivity.this, FinalShareActivity.this.getString(R.string.rewarded_fb));
        // *** set listeners on the RewardedVideoAd ***
        this.fbvideoAd.setAdListener(new com.facebook.ads.RewardedVideoAdListener() {
            // On error the loading indicator is hidden. With a network available, the watermark is
            // removed and the clean source saved just as after a reward; without one, only a
            // connection toast appears and the watermark stays.
            public void onError(Ad ad, AdError adError) {
                String errorMessage = "Rewarded video ad failed to load: " + adError.getErrorMessage();
                CharCounter.hideLoading();
                if (CharCounter.isNetworkAvailable(FinalShareActivity.this)) {
                    FinalShareActivity.this.watermark.setVisibility(View.GONE);
                    FinalShareActivity.this.remove.setVisibility(View.GONE);
                    FinalShareActivity.this.download.setVisibility(View.GONE);
                    if (FinalShareActivity.this.shareImageFlag) {
                        FinalShareActivity.this.shareImage.setImageBitmap(ProcessActivity.processedBitmap);
                        FinalShareActivity.this.shareBitmap = ProcessActivity.processedBitmap;
                        FinalShareActivity.this.shareImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        FinalShareActivity.this.saveBitmap(ProcessActivity.processedBitmap);
                    } else {
                        FinalShareActivity.this.shareImage.setImageBitmap(FrameImageEditingActivity.cachedBitmap);
                        FinalShareActivity.this.shareBitmap = FrameImageEditingActivity.cachedBitmap;
                        FinalShareActivity.this.saveBitmap(FinalShareActivity.this.shareBitmap);
                    }
                } else {
                    CharCounter.showToast(FinalShareActivity.this, "please check your internet connection");
                }

            }

            public void onAdLoaded(Ad ad) {
                CharCounter.hideLoading();
                // Reads the ad through the static accessor, which returns the current fbvideoAd
                // field.
                if (getFacebookRewardedVideoAd(FinalShareActivity.this).isAdLoaded()) {
                    getFacebookRewardedVideoAd(FinalShareActivity.this).show();
                }
            }

            public void onAdClicked(Ad ad) {
            }

            public void onLoggingImpression(Ad ad) {

            }

            public void onRewardedVideoClosed() {

            }

            // Same steps as the activity's own onRewardedVideoCompleted, taken when the fallback
            // network's video finishes.
            public void onRewardedVideoCompleted() {
                FinalShareActivity.this.watermark.setVisibility(View.GONE);
                FinalShareActivity.this.remove.setVisibility(View.GONE);
                FinalShareActivity.this.download.setVisibility(View.GONE);
                if (FinalShareActivity.this.shareImageFlag) {
                    FinalShareActivity.this.shareImage.setImageBitmap(ProcessActivity.processedBitmap);
                    FinalShareActivity.this.shareBitmap = ProcessActivity.processedBitmap;
                    FinalShareActivity.this.shareImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    FinalShareActivity.this.saveBitmap(ProcessActivity.processedBitmap);
                    return;
                }
                FinalShareActivity.this.shareImage.setImageBitmap(FrameImageEditingActivity.cachedBitmap);
                FinalShareActivity.this.shareBitmap = FrameImageEditingActivity.cachedBitmap;
                FinalShareActivity.this.saveBitmap(FinalShareActivity.this.shareBitmap);

            }
        });
        this.fbvideoAd.loadAd();
    }

}
