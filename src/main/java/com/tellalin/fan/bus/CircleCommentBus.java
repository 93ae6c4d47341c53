package com.tellalin.fan.bus;

/**
 * 评论
 */

public class CircleCommentBus {
}
