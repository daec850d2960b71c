package com.evtevia.shopassistant.event;

/**
 * 核销成功后,刷新 页面
 */
public class WriteoffSuccessEvent {

}
