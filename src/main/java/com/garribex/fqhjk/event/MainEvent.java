/*
 * Posted through EventBus, for example by HomeVipFragment with the value 1.
 */
package com.garribex.fqhjk.event;

/**
 * Asks MainActivity to show tab num.
 */
public class MainEvent {
    public int num;

    public MainEvent(int num) {
        this.num = num;
    }
}
