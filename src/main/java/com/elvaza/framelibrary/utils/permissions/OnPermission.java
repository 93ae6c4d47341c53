package com.elvaza.framelibrary.utils.permissions;

import java.util.List;

/**
 * Result of a {@link Permissions} request.
 */
public interface OnPermission {

    /**
     * Some or all permissions are granted; isAll is true when every requested one is.
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * Some permissions are denied; quick is true when one of them was denied permanently
     * ("don't ask again"), so only the settings screen can grant it.
     */
    void noPermission(List<String> denied, boolean quick);
}
