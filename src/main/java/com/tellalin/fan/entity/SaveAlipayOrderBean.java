/*
 * An empty serializable type with no fields of its own.
 */
package com.tellalin.fan.entity;

import java.io.Serializable;

public class SaveAlipayOrderBean implements Serializable {

}
