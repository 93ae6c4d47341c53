package com.tellalin.fan.bus;

/**
 * 刷新消息
 *
 * 供求
 */

public class SupplyDemandRefreshBus {
}
