package com.tellalin.fan.bus;

/**
 * 刷新消息
 *
 * 供应
 */

public class SupplyRefreshBus {
}
