/*
 * Hosts the picker screen. onCreate reads a Config from the launching intent's "configure" extra,
 * tints the status bar with the Config's colour, and puts a new PickFragment in the container
 * view. getConfig returns that Config once onCreate has loaded it, and setConfig replaces it.
 */
package com.example.picsoframe.poiphoto.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.core.picker.Config;
import app.core.picker.fragment.PickFragment;

import com.mobzmania.picsoframe.R;

public class PickActivity extends AppCompatActivity {

    public Config config;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyStatusBarColor(int statusbarColor) {
        getWindow().setStatusBarColor(statusbarColor);
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.poiphoto_activity_pick);
        config = getIntent().getParcelableExtra("configure");

        // The test is strictly greater than LOLLIPOP, so API 21 itself keeps its default status
        // bar colour even though setStatusBarColor exists there.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            applyStatusBarColor(config.getStatusBarColor());
        }

        // replace removes any fragment already in the container, so each onCreate, including after
        // recreation, installs a fresh PickFragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new PickFragment()).commit();
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public Config getConfig(){
        return  config;
    }
}
