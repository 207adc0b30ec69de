/*
 * Shows one saved image full screen, loaded with Glide from the path in the "Image_Url" extra, and
 * offers share, delete and back buttons. A single onClick dispatches on view id. Share sends the
 * file to another app through a FileProvider URI. Delete asks for confirmation, removes the file
 * and its entry from the shared StorageConstants.createdImages list, and then closes the screen.
 */
package com.example.picsoframe.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.core.storage.StorageConstants;

import com.bumptech.glide.Glide;

import com.example.picsoframe.ImageViews.PhotoView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mobzmania.picsoframe.R;

import java.io.File;

public class FullScreenImageActivity extends AppCompatActivity implements View.OnClickListener {

    public PhotoView photoView;
    public FloatingActionButton shareButton, deleteButton;
    public ImageView backButton;
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);

        setUpControls();
    }

    private void setUpControls() {
        // The same path serves as Glide's load source, the file to share and the entry to delete,
        // so all three act on one file.
        imagePath = getIntent().getStringExtra("Image_Url");
        shareButton = findViewById(R.id.fabShare);
        deleteButton = findViewById(R.id.fabDelete);
        photoView = findViewById(R.id.photoview);
        backButton = findViewById(R.id.ivBack);

        Glide.with(this)
                .load(imagePath)
                .into(photoView);

        setClickListeners();
    }

    /**
     * The activity is the listener for every button, and onClick tells them apart by view id.
     */
    private void setClickListeners() {
        shareButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Clicks from views whose ids are not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.fabShare:
                shareImage(imagePath);
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.fabDelete:
                showDeleteDialog();
                break;
        }
    }

    /**
     * The stream extra and setDataAndType carry a FileProvider content URI under the authority
     * package name + ".provider". That authority must match the provider declared for the app.
     * The read-grant flag lets the receiving app open the file. Any exception is printed, and then
     * nothing is shared.
     */
    private void shareImage(String imagePath) {
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/*");
            File image = new File(imagePath);
            Uri uri =
                    FileProvider.getUriForFile(this, getPackageName() + ".provider", image);
            share.putExtra(Intent.EXTRA_STREAM, uri);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            share.setDataAndType(uri, "image/*");
            startActivity(Intent.createChooser(share, "Share Image using"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a confirmation dialog at a fixed share of the screen. Only "yes" deletes, while "no",
     * back or a touch outside just closes the dialog.
     */
    private void showDeleteDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_delete);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = (int) (width * 0.80f);
        // Example: on a 1080 x 1920 display the dialog is 864 x 480.
        layoutParams.height = (int) (height * 0.25f);

        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();

        // setContentView has already run, so the buttons can be found even though the dialog was
        // shown first.
        LinearLayout yesLayout = dialog.findViewById(R.id.llYes);
        LinearLayout noLayout = dialog.findViewById(R.id.llNo);

        yesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The path leaves the shared createdImages list whatever delete() returns, and
                // MyCreationActivity picks that up in onResume. The dialog is dismissed and the
                // activity then closes through onBackPressed.
                new File(imagePath).delete();

                StorageConstants.createdImages.remove(imagePath);
                dialog.dismiss();
                FullScreenImageActivity.this.onBackPressed();
            }
        });

        noLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted and the full-screen view stays open.
                dialog.dismiss();
            }
        });
    }
}
