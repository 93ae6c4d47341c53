/*
 * Declares a holder for the callback interface that reports whether something has gained or lost
 * focus.
 */
package com.tellalin.fan.Inter;

public class Inter {

    public interface hasFoucs {
        public void OnHasFoucs(boolean has);
    }
}
