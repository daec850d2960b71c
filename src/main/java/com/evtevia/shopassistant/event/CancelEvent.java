package com.evtevia.shopassistant.event;

/**
 * 取消订单，修改订单成功后，刷新列表
 */
public class CancelEvent {

}
