// Stand-in for StatusBarCompat (qiu.niorgai.StatusBarCompat): colours the status bar.
package qiu.niorgai;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarCompat {

    public static void setStatusBarColor(Activity activity, int statusColor) {
        // Unlike the library, this stub has no API-level branch, and Window.setStatusBarColor
        // needs Lollipop (API 21).
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusColor);
    }
}
