package com.example.picsoframe;

import android.app.Application;

import app.core.TransitionPrefs;

/**
 * Holds the running Application for callers that have no Context (TransitionPrefs).
 */
public class ApplicationClass extends Application {
    public static ApplicationClass instance;

    public static ApplicationClass getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        TransitionPrefs.init(this);
    }
}
