/*
 * Sets up a three-column grid and the back button, then requests the Package endpoint
 * asynchronously through ApiClient's Retrofit instance. When the reply carries an app list, an
 * ExitAppListAdapter is attached whose square cells take a third of the screen width. Error
 * replies and network failures leave the grid empty.
 */
package com.example.picsoframe.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ExitAppListAdapter;
import app.model.ApiResponse;
import app.network.ApiClient;
import app.network.ApiService;

import com.mobzmania.picsoframe.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the apps of the Package call in a grid; a tap opens the app's store page.
 */
public class ExitScreenActivity extends AppCompatActivity {
    public static final int COLUMNS = 3;
    public RecyclerView appList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_screen);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        appList = findViewById(R.id.rvApps);
        // COLUMNS is also the divisor of the cell size in onResponse, so changing it keeps the
        // cells filling the width.
        appList.setLayoutManager(new GridLayoutManager(this, COLUMNS));
        loadApps();
    }

    private void loadApps() {
        // Retrofit on Android delivers this callback on the main thread, which lets onResponse set
        // the adapter directly.
        ApiClient.getRetrofit().create(ApiService.class).getPackage().enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // An error status yields a null body; that case and a missing app list both leave
                // the grid without an adapter.
                if (response.body() != null && response.body().getApps() != null) {
                    // Example: a 1080 px wide screen gives 360 px cells; integer division drops
                    // any remainder pixels.
                    int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
                    appList.setAdapter(new ExitAppListAdapter(ExitScreenActivity.this, size, size, response.body().getApps()));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
            }
        });
    }
}
