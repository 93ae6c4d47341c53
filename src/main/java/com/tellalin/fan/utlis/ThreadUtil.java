/*
 * Lets any thread hand work to the main thread through one Handler bound to the main looper.
 */
package com.tellalin.fan.utlis;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class ThreadUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs the task at once when called on the main thread, otherwise posts it there.
     */
    public static void runInUiThread(Runnable task) {
        // Compares loopers, so a task given on the main thread runs synchronously before this
        // method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            sMainHandler.post(task);
        }
    }
}
