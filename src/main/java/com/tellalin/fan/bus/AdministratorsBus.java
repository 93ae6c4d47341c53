package com.tellalin.fan.bus;

/**
 * 专员
 */

public class AdministratorsBus {
}
