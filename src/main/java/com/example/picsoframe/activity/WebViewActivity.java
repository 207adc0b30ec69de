/*
 * Loads the contact_url string resource into the WebView. Because a plain WebViewClient is set,
 * links open inside this view rather than being handed to a browser app.
 */
package com.example.picsoframe.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.mobzmania.picsoframe.R;

/**
 * Shows the contact page.
 */
public class WebViewActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getString(R.string.contact_url));
    }
}
