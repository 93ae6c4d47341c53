package com.tellalin.fan.bus;

/**
 * 刷新消息
 *
 * 专利
 */

public class PatentRefreshBus {
}
