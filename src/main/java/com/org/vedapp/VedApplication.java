/*
 * Builds SharedPref's single instance in Application.onCreate, which runs before any activity is
 * created, so every later getPrefsHelper call finds it set.
 */
package com.org.vedapp;

import android.app.Application;

import com.org.vedapp.utils.SharedPref;

/**
 * Hands SharedPref the application context once, when the process starts.
 */
public class VedApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPref.init(this);
    }
}
