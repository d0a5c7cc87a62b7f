// Stand-in for the Adjust SDK (an attribution service): one event, with its revenue if it has one.
package com.adjust.sdk;

public class AdjustEvent {
    final String eventToken;
    double revenue;
    String currency;

    /**
     * Accepts any token, even an empty one, which the Adjust SDK rejects as invalid.
     */
    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }
}
