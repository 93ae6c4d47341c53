/*
 * Carries a payment outcome as a single int code, which can still be changed after construction.
 */
package com.tellalin.fan.bus;

/**
 * 支付结果
 */

public class IntentTypeBus {

    /**
     * 1 = payment succeeded, 2 = payment failed.
     */
    private int type;

    public IntentTypeBus(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
