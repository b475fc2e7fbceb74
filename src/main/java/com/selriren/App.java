package com.selriren;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.selriren.utils.Sharepraf;

/**
 * Application entry point: opens the preferences that Sharepraf serves to every screen and holds
 * the one request queue that every screen sends through.
 */
public class App extends Application {
    RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        Sharepraf.init(this);
    }

    /**
     * The app's Volley queue, started on first use, so a request starts no dispatcher threads of
     * its own.
     */
    public static synchronized RequestQueue requestQueue(Context context) {
        App app = (App) context.getApplicationContext();
        if (app.requestQueue == null) {
            app.requestQueue = Volley.newRequestQueue(app);
        }
        return app.requestQueue;
    }
}
