/*
 * Event naming which fragment to show, by one of the two codes. There is no setter, so the type is
 * fixed at construction.
 */
package com.tellalin.fan.bus;

/**
 * 切换Fragment
 *
 */

public class MinaSwitchFragmentBus {
    public static final int SWITCH_SUPPLY_FRAGMENT = 1;// 供应Fragment
    public static final int SWITCH_DEMAND_FRAGMENT = 2;// 需求Fragment

    private int type;

    public MinaSwitchFragmentBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

}
