/*
 * Runs the app under Robolectric against the AppRun replacement server and tours the four bottom
 * tabs, printing each tab's texts and saving a PNG of the whole window. The backend starts first
 * and stops last. The launch waits until the start-up config has loaded, then the loop clicks each
 * tab's parent view. The texts for tab i are read from fragmentArrayList entry i, so the tab array
 * and the fragment list must share one order.
 */
package com.tellalin.fan;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tellalin.fan.config.JGApplication;
import com.tellalin.fan.utlis.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start: launches the app from its launcher against the backend replacement, as a
 * user who has accepted the consent dialog, and prints what each tab shows (screenshots in
 * target/screens/). Run with: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the launch so the app's start-up requests have a server to reach.
        AppRun.startBackend();
        System.out.println("backend replacement at " + AppRun.server.url());
        SharedPreferencesHelper.saveRegistrationId(true);
        MainActivity activity = (MainActivity) AppRun.launch();
        AppRun.waitFor("start-up config", () -> JGApplication.getConfigSystem() != null);
        AppRun.idle(2000);
        // Index i here must be the fragment at index i in fragmentArrayList, since its texts are
        // printed under this tab's label.
        View[] tabs = {activity.mTvHomePage, activity.mTvSupply, activity.mTvDemand, activity.mTvMine};
        new java.io.File("target/screens").mkdirs();
        for (int i = 0; i < tabs.length; i++) {
            ((View) tabs[i].getParent()).performClick();
            // Gives the fragment switch and its loading time to settle before texts are read and
            // the window is drawn.
            AppRun.idle(1500);
            View root = activity.getWindow().getDecorView();
            System.out.println("=== " + activity.getClass().getSimpleName() + " / tab " + ((android.widget.TextView) tabs[i]).getText() + " ===");
            for (String text : AppRun.texts(activity.fragmentArrayList.get(i).getView())) {
                System.out.println("  " + text);
            }
            screenshot(root, "target/screens/tab" + i + ".png");
        }
        // Activities are finished before the server stops, so no screen is left running against a
        // dead backend.
        AppRun.finishAll();
        AppRun.server.stop();
    }

    private static void screenshot(View root, String path) {
        try {
            // Bitmap.createBitmap rejects a zero width or height, so an unmeasured root still gets
            // a 1×1 image instead of an exception.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (screenshot " + path + ")");
        } catch (Throwable e) {
            System.out.println("  (no screenshot: " + e + ")");
        }
    }
}
