/*
 * Empty public class with no fields or methods beyond the default constructor.
 */
package com.tellalin.fan;

public class DataBindingTriggerClass {
}
