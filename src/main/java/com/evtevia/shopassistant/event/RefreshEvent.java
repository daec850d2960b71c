/*
 * Holds one int, refreshList, which is always 1 because nothing in this class changes it.
 */
package com.evtevia.shopassistant.event;

/**
 * 刷新
 */
public class RefreshEvent {
    public int refreshList = 1;
}
