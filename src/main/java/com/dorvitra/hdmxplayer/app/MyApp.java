/*
 * Keeps a static reference to itself on start, so any code can reach the shared MyImageUtil
 * through getInstance().
 */
package com.dorvitra.hdmxplayer.app;

import android.app.Application;

import com.dorvitra.hdmxplayer.utils.MyImageUtil;

/**
 * The application; it holds the one image loader that every list shares.
 */
public class MyApp extends Application {

    private static MyApp sInstance;

    private MyImageUtil mMyImageUtil;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance() gives null until this runs.
        sInstance = this;
        mMyImageUtil = new MyImageUtil();
    }

    public static MyApp getInstance() {
        return sInstance;
    }

    public MyImageUtil getMyImageUtil() {
        return mMyImageUtil;
    }
}
