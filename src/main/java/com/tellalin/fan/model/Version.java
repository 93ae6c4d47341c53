/*
 * One public field and no logic, so callers read id directly.
 */
package com.tellalin.fan.model;

/**
 * A row of the chek_versionnum table; id is null when the version asked for is not stored.
 */
public class Version {
    public String id;
}
