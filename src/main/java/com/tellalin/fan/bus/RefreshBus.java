/*
 * A refresh signal with a single int type. This class gives the values no meaning, so senders and
 * receivers must agree on them.
 */
package com.tellalin.fan.bus;

/**
 * 刷新
 */

public class RefreshBus {

    private int type;

    public RefreshBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
