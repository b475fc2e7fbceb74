package com.selriren;

import android.app.Application;

import com.selriren.utils.Sharepraf;

/**
 * Application entry point: opens the preferences that Sharepraf serves to every screen.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Sharepraf.init(this);
    }
}
