/*
 * Renders the login screen once under Robolectric at a fixed 360 by 640 dp size and saves it as a
 * PNG, printing server.baseUrl() first.
 */
package com.selriren;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selriren.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): with the API stand-in running, opens the launcher activity under
 * Robolectric and writes a picture of its first screen to target/login-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in at " + server.baseUrl());
        // visible() attaches the window so the decor view is measured; with zero width or height
        // Bitmap.createBitmap would throw.
        Activity launcher = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        View screen = launcher.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Fails with FileNotFoundException if the target folder is missing.
        try (FileOutputStream out = new FileOutputStream(new File("target", "login-screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("First screen written to target/login-screen.png");
    }
}
