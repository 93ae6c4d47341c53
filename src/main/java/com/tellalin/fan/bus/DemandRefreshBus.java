package com.tellalin.fan.bus;

/**
 * 刷新消息
 * <p>
 * 需求
 */

public class DemandRefreshBus {
}
