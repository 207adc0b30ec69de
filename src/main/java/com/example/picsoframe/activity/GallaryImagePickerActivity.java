/*
 * Works as an invisible relay. onCreate launches either the camera, told to write into a private
 * camera.jpg through the app's FileProvider, or a GET_CONTENT image chooser. onActivityResult
 * decodes what came back, optionally shrinks it with fit, writes it as JPEG to a fixed cache file
 * and finishes.
 */
package com.example.picsoframe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Gets a picture from the device's gallery ("image_picker_option" 1) or camera (0), scales it down
 * to "max_width" x "max_height" when "set_bitmap_max_width_height" is set, saves it in the cache
 * and returns its Uri in the "path" extra.
 */
public class GallaryImagePickerActivity extends AppCompatActivity {
    /**
     * These request codes are also the values of the "image_picker_option" extra; a missing extra
     * means the gallery.
     */
    public static final int REQUEST_CAMERA = 0;
    public static final int REQUEST_GALLERY = 1;
    public File cameraFile;

    public interface PickerOptionListener {
        void onCameraSelected();

        void onGallerySelected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the saved-state check because the result may arrive in a recreated
        // instance, which must read the same file.
        cameraFile = new File(getFilesDir(), "camera.jpg");
        if (savedInstanceState != null) {
            // After recreation the first picker request is still pending, so launching again would
            // open a second picker.
            return;
        }
        if (getIntent().getIntExtra("image_picker_option", REQUEST_GALLERY) == REQUEST_CAMERA) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // getUriForFile throws IllegalArgumentException if no provider with this authority
            // covers the files directory.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", cameraFile));
            // The grants let the camera app write its picture into the app's private file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Set before any work, so a cancel, a decode failure or any exception below reaches the
        // caller as RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        if (resultCode == RESULT_OK) {
            try {
                Bitmap bitmap;
                if (requestCode == REQUEST_CAMERA) {
                    bitmap = BitmapFactory.decodeFile(cameraFile.getPath());
                    // Camera apps that ignore EXTRA_OUTPUT return only a thumbnail.
                    if (bitmap == null && data != null) {
                        bitmap = data.getParcelableExtra("data");
                    }
                } else {
                    // A null result intent or uri throws here and is handled by the catch, so the
                    // caller gets a cancel.
                    bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
                }
                if (getIntent().getBooleanExtra("set_bitmap_max_width_height", false)) {
                    // A missing max extra defaults to the bitmap's own dimension, which gives a
                    // ratio of 1 on that side.
                    bitmap = fit(bitmap, getIntent().getIntExtra("max_width", bitmap.getWidth()),
                            getIntent().getIntExtra("max_height", bitmap.getHeight()));
                }
                // The name never changes, so each pick overwrites the file from the previous one.
                File file = new File(getCacheDir(), "picked_image.jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                }
                setResult(RESULT_OK, new Intent().putExtra("path", Uri.fromFile(file)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    private static Bitmap fit(Bitmap bitmap, int maxWidth, int maxHeight) {
        // The smaller ratio keeps the aspect ratio. Example: 4000x3000 into 1000x1000 gives ratios
        // 0.25 and 0.333; 0.25 wins, producing 1000x750. A ratio of 1 or more returns the same
        // bitmap, so images are never enlarged.
        float ratio = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
        if (ratio >= 1f) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio), Math.round(bitmap.getHeight() * ratio), true);
    }
}
