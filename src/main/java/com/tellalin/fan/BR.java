/*
 * Holds data binding field ids; _all, set to zero, stands for every field.
 */
package com.tellalin.fan;

public class BR {
      public static final int _all=0;
}
