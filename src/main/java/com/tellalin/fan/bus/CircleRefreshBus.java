/*
 * Carries a refresh request for the industry circle list between screens. Both fields stay
 * settable, so a receiver sees whatever values were last set before it handles the object.
 */
package com.tellalin.fan.bus;

/**
 * 行业圈列表刷新
 */

public class CircleRefreshBus {

    /**
     * type: 1 = refresh the whole list, 2 = remove the item with circleId, 3 = reload the item with
     * circleId in place.
     */
    private int type;
    /**
     * Names the item for types 2 and 3; with type 1 it can be null.
     */
    private String circleId;

    public CircleRefreshBus(int type, String circleId) {
        this.type = type;
        this.circleId = circleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }
}
