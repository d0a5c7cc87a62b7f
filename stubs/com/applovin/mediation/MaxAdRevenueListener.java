// Stand-in for AppLovin MAX (an ad service): the revenue that a shown ad paid.
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
