/*
 * Changes a dialog's internal showing flag through reflection.
 */
package com.tellalin.fan.utlis;

import android.app.Dialog;

import java.lang.reflect.Field;

public class DialogUtils {

    /**
     * Sets the private mShowing flag of the dialog's superclass. The download prompts clear it so
     * that a button tap leaves them open, and set it again so that dismiss() closes them.
     */
    public static void setShowing(Dialog dialog, boolean showing) {
        try {
            // The field is looked up exactly one class above the dialog's own class. Any failure
            // in the lookup or the set is printed and otherwise ignored, leaving the flag
            // unchanged.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(dialog, showing);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
