/*
 * Lists images saved in the app's folder as a three-column grid. Read-storage permission is
 * checked first, and the static StorageConstants.createdImages list is filled only once it is
 * granted. That same list instance backs the adapter and is edited by FullScreenImageActivity.
 * onResume therefore re-notifies the adapter and toggles the empty-state text each time the screen
 * returns.
 */
package com.example.picsoframe.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MyCreationAdapter;
import app.core.storage.StorageConstants;

import com.mobzmania.picsoframe.R;

import java.io.File;
import java.util.Collections;

public class MyCreationActivity extends AppCompatActivity {

    //Constants
    public static final int REQUEST_STORAGE_PERMISSION = 5;

    //UI References
    public RecyclerView recyclerView;
    /**
     * Shown in place of the grid whenever the shared list is empty.
     */
    public TextView noPhotoText;
    public LinearLayout bannerLayout;

    //Adapter
    public MyCreationAdapter creationAdapter;

    //Variables
    public int screenWidth, screenHeight;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        initViews();
        StorageConstants.loadBanner(bannerLayout, this);
    }

    private void initViews() {
        noPhotoText = findViewById(R.id.tvNoPhoto);
        recyclerView = findViewById(R.id.rvMyCreation);

        bannerLayout = findViewById(R.id.banner);

        recyclerView.setHasFixedSize(false);
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(manager);

        // The list is loaded before the adapter and the empty check, so with permission already
        // granted the first check sees the real count. When permission must be asked for, the list
        // is filled later by onRequestPermissionsResult.
        checkPermissionAndLoad();
        setupAdapter();

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * From Android 6.0 on, runtime permission is needed. With it granted the images load at once;
     * otherwise a request is made with REQUEST_STORAGE_PERMISSION, which
     * onRequestPermissionsResult matches.
     */
    private void checkPermissionAndLoad() {
        //check for Android 6.0 and permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                loadImages();

            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, REQUEST_STORAGE_PERMISSION);
            }
        } else {
            //No runtime permission needed before Android 6.0
            loadImages();
        }
    }

    /**
     * Each cell is a third of the screen width and wraps its content in height. Example: a 1080px
     * wide screen gives 360px cells.
     */
    private void setupAdapter() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        screenWidth = displaymetrics.widthPixels;
        screenHeight = displaymetrics.heightPixels;

        creationAdapter = new MyCreationAdapter(this, StorageConstants.createdImages,
                screenWidth / 3, ActionBar.LayoutParams.WRAP_CONTENT);
        recyclerView.setAdapter(creationAdapter);

        // This check runs once here, and onResume repeats it to follow later changes to the list.
        if (StorageConstants.createdImages.size() == 0) {
            noPhotoText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noPhotoText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The shared list is cleared in place rather than replaced, because the adapter and
     * FullScreenImageActivity use that same instance. scanDirectory then refills it from the app
     * folder under the external storage directory, where FinalShareActivity saves, and the
     * yyyyMMdd_HHmmss names are put newest first.
     */
    private void loadImages() {
        StorageConstants.createdImages.clear();

        StorageConstants.scanDirectory(new File(Environment.getExternalStorageDirectory(), StorageConstants.folderName));
        Collections.sort(StorageConstants.createdImages, Collections.reverseOrder());
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {

        if (requestCode ==
                REQUEST_STORAGE_PERMISSION) {
            // An empty grantResults counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // A refusal leads straight to another request while permission is still missing.
                loadImages();
            } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE },
                        REQUEST_STORAGE_PERMISSION);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // creationAdapter is never null here, because onCreate builds it before the first
        // onResume. Notifying picks up paths removed by FullScreenImageActivity or added by
        // loadImages.
        creationAdapter.notifyDataSetChanged();

        if (StorageConstants.createdImages.size() == 0) {
            noPhotoText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noPhotoText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
