/*
 * Checks that ad revenue builds up into a per-day total in the "settings" preferences, and that
 * each country threshold the total crosses sends its Adjust event. Revenue comes either from shown
 * ads paying max.revenue in max.country, or from direct sendRevenueEvent calls. The events are
 * read back from the Adjust log through events().
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;

public class AdjustEventManagerTest extends Game {

    @Test
    public void paidAdRevenueSendsAnEventPerCrossedThreshold() throws Exception {
        System.setProperty("max.revenue", "0.06");
        System.setProperty("max.country", "BR");
        launch();
        NativeAndJsUtil.jsCallParamInt(301);
        idle(0);
        // One interstitial paying 0.06 in BR crosses two thresholds, so two events go out, each
        // carrying 0.06 USD.
        assertEquals(List.of("f4hh52 0.0600 USD", "99mj2f 0.0600 USD"), events());
        NativeAndJsUtil.jsCallParamInt(201);
        idle(0);
        // The rewarded ad adds another 0.06 for a total of 0.12 and crosses two more BR
        // thresholds. The new events carry the running total, not the single ad's revenue.
        assertEquals(List.of("f4hh52 0.0600 USD", "99mj2f 0.0600 USD", "mp7yps 0.1200 USD", "fa19lk 0.1200 USD"), events());
    }

    @Test
    public void theDaysTotalInTheFirstCountrySeenDecides() throws Exception {
        launch();
        AdjustEventManager.sendRevenueEvent(0.03, "BR");
        // 0.03 alone crosses no BR threshold, but it fixes the day's country.
        assertEquals(List.of(), events());
        // Still "br": "id" would cross 0.031618 and 0.043491.
        AdjustEventManager.sendRevenueEvent(0.03, "ID");
        assertEquals(List.of("f4hh52 0.0600 USD", "99mj2f 0.0600 USD"), events());
    }

    @Test
    public void countryWithoutThresholdsStillGrowsTheTotal() throws Exception {
        launch();
        AdjustEventManager.sendRevenueEvent(0.5, "US");
        AdjustEventManager.sendRevenueEvent(0.25, "US");
        assertEquals(List.of(), events());
        // US has no thresholds, yet the total is still stored. It is stored as a float, hence the
        // tolerance.
        assertEquals(0.75f, AppActivity.getSharedPreferencesSettings().getFloat("revenue", 0), 1e-6);
    }

    @Test
    public void recordOfAnEarlierUtcDayStartsFromZero() throws Exception {
        launch();
        SharedPreferences settings = AppActivity.getSharedPreferencesSettings();
        // Dated 24 h back, so the record falls on an earlier UTC day.
        settings.edit().putFloat("revenue", 0.05f).putString("countryCode", "br")
                .putLong("refreshTime", System.currentTimeMillis() - 24 * 60 * 60 * 1000).commit();
        // Kept, 0.05 + 0.03 would cross 0.052578 and 0.074496.
        AdjustEventManager.sendRevenueEvent(0.03, "BR");
        assertEquals(List.of(), events());
        // The old 0.05 was dropped, leaving only today's 0.03.
        assertEquals(0.03f, settings.getFloat("revenue", 0), 1e-6);
    }
}
