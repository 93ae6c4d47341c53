package com.tellalin.fan.bus;

/**
 * 刷新消息
 *
 * 图纸
 */

public class DrawingRefreshBus {
}
