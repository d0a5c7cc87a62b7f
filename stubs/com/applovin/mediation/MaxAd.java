// Stand-in for AppLovin MAX (an ad service): one ad that was shown, with the revenue it paid.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;
    private final double revenue;

    public MaxAd(String adUnitId, double revenue) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
    }

    public double getRevenue() {
        return revenue;
    }

    /**
     * Always "AppLovin" here; the MAX SDK names the network that filled the ad.
     */
    public String getNetworkName() {
        return "AppLovin";
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Returns an empty String here, where the MAX SDK returns a MaxAdFormat.
     */
    public String getFormat() {
        return "";
    }

    public String getPlacement() {
        return null;
    }
}
