package com.tellalin.fan.modelnew;

/** One comment shown under a circle post in the old lists. */
public class childData {
}
