/*
 * A single-method callback that hands back one true or false answer.
 */
package com.tellalin.fan.entity;

/**
 * Answer of a yes/no request, e.g. whether a runtime permission is granted.
 */
public interface OnBooleanListener {
    void onClick(boolean bln);
}
