/*
 * Builds file paths under the app's private files directory for chat data.
 */
package com.tellalin.fan.utils;

import com.tellalin.fan.config.JGApplication;

import java.io.File;

/**
 * Where chat files live on the device.
 */
public class FileHelper {

    /** The avatar file of a chat user: files/avatar/USERNAME.png (not created here). */
    public static String getUserAvatarPath(String userName) {
        // The directory is only named, not created; userName goes into the file name unchanged.
        File dir = new File(JGApplication.getInstance().getFilesDir(), "avatar");
        return new File(dir, userName + ".png").getAbsolutePath();
    }
}
