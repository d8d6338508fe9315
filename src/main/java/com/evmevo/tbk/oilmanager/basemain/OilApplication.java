package com.evmevo.tbk.oilmanager.basemain;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Starts once per process: sets up the image loader that every displayImage call uses.
 */
public class OilApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any displayImage call. Application.onCreate runs before any activity is
        // created.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
