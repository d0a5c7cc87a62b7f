/*
 * A plain mutable pair with package-private fields and no checks: any double and any token, null
 * included, is accepted.
 */
package org.cocos2dx.javascript;

/**
 * One revenue threshold of AdjustEventManager and the event token sent when it is crossed.
 */
class EventInfo {
        double revenue;
        String eventCode;

        EventInfo(double revenue, String eventCode) {
                this.revenue = revenue;
                this.eventCode = eventCode;
        }
}
