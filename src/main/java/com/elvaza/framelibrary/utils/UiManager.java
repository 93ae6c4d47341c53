/*
 * Starts an activity by its class, with optional extras.
 */
package com.elvaza.framelibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class UiManager {

    public static void startActivity(Context context, Class<?> cls) {
        // A null bundle means the intent carries no extras.
        startActivity(context, cls, null);
    }

    /**
     * Starts cls with the bundle as extras; a non-activity context gets FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from an application or service context needs a new task. An
        // Activity context keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
