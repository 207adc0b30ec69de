/*
 * Shows the splash layout and posts a task on the main looper. After SPLASH_MILLIS the task starts
 * HomeScreenActivity and finishes the splash, so Back does not return to it.
 */
package com.example.picsoframe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.mobzmania.picsoframe.R;

/**
 * Launcher: shows the splash for a moment, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {
    public static final int SPLASH_MILLIS = 1500;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The posted task is not removed if the user leaves early, so the home screen still opens
        // once the delay ends.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, HomeScreenActivity.class));
                finish();
            }
        }, SPLASH_MILLIS);
    }
}
