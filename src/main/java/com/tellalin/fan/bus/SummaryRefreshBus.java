package com.tellalin.fan.bus;

/**
 * 刷新消息
 */

public class SummaryRefreshBus {
}
