/*
 * Tracks ad revenue per day on the device and sends an Adjust event each time the day's running
 * total crosses one of a country's fixed revenue thresholds. Ad revenue callbacks call
 * sendRevenueEvent, which builds the static country table on first use and loads the stored record
 * through getPlayerRevenue, resetting it if a new day has started. It then adds the new amount,
 * saves the record with setPlayerRevenue and compares the old and new totals against the
 * thresholds. The total, the first country code seen and the reset timestamp live in the
 * activity's SharedPreferences, so they survive restarts.
 */
package org.cocos2dx.javascript;

import android.content.SharedPreferences;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdjustEventManager {

    /**
     * Maps a lowercase country code to its thresholds in ascending order; it is filled on the
     * first call and not changed after that, and countries missing from it produce no events.
     */
    private static Map<String, ArrayList<EventInfo>> revenueMap;

    static void sendRevenueEvent(double revenue, String countryCode) {
        if (revenueMap == null) {
            revenueMap = new HashMap<>();
            //br
            ArrayList<EventInfo> lists = new ArrayList<>();
            revenueMap.put("br", lists);
            // Each entry pairs a revenue threshold with the Adjust event token that is sent when
            // the total first reaches it.
            lists.add(new EventInfo(0.037603, "f4hh52"));
            lists.add(new EventInfo(0.052578, "99mj2f"));
            lists.add(new EventInfo(0.074496, "mp7yps"));
            lists.add(new EventInfo(0.111224, "fa19lk"));
            lists.add(new EventInfo(0.190485, "jcbgon"));
            //id
            lists = new ArrayList<>();
            revenueMap.put("id", lists);
            lists.add(new EventInfo(0.031618, "ooq2um"));
            lists.add(new EventInfo(0.043491, "7rvbfa"));
            lists.add(new EventInfo(0.060371, "75ax35"));
            lists.add(new EventInfo(0.086500, "68iyxn"));
            lists.add(new EventInfo(0.138521, "bff62g"));
            //th
            lists = new ArrayList<>();
            revenueMap.put("th", lists);
            lists.add(new EventInfo(0.031730, "wclaxy"));
            lists.add(new EventInfo(0.044543, "bu0n0k"));
            lists.add(new EventInfo(0.064143, "iow462"));
            lists.add(new EventInfo(0.097658, "9lv4wt"));
            lists.add(new EventInfo(0.169443, "plbotj"));
            //in
            lists = new ArrayList<>();
            revenueMap.put("in", lists);
            lists.add(new EventInfo(0.012544, "p5fhjx"));
            lists.add(new EventInfo(0.017455, "o9cmds"));
            lists.add(new EventInfo(0.024851, "zh69eb"));
            lists.add(new EventInfo(0.036660, "g7iy40"));
            lists.add(new EventInfo(0.061901, "dlkcd1"));
            //za
            lists = new ArrayList<>();
            revenueMap.put("za", lists);
            lists.add(new EventInfo(0.053359, "bicif4"));
            lists.add(new EventInfo(0.075081, "86ktei"));
            lists.add(new EventInfo(0.104818, "60kdw4"));
            lists.add(new EventInfo(0.148680, "wakf6l"));
            lists.add(new EventInfo(0.242035, "hk54bm"));
            //ar
            lists = new ArrayList<>();
            revenueMap.put("ar", lists);
            lists.add(new EventInfo(0.025519, "rgng72"));
            lists.add(new EventInfo(0.036100, "263u3r"));
            lists.add(new EventInfo(0.051952, "44oluy"));
            lists.add(new EventInfo(0.079912, "gz40qv"));
            lists.add(new EventInfo(0.139889, "hai66x"));
        }

        PlayerRevenue pr = getPlayerRevenue();
        // Once a code is stored it wins; the argument is used only while the stored code is empty,
        // and the daily reset leaves the code untouched.
        if (pr.countryCode.equals("")) {
            pr.countryCode = countryCode;
        }

        // The total from before the addition lets the loop detect a crossing rather than a level,
        // so a threshold fires only on the call that moves the total from below it to at or above
        // it.
        double prRevenuePre = pr.revenue;
        double prRevenue = prRevenuePre + revenue;
        pr.revenue = prRevenue;

        // The record is saved before the country check, so the total keeps growing even for
        // countries without thresholds.
        setPlayerRevenue(pr);

        String lowerCountryCode = pr.countryCode.toLowerCase();
        if (!revenueMap.containsKey(lowerCountryCode)) {
            return;
        }
        List<EventInfo> infos = revenueMap.get(lowerCountryCode);
        // Several thresholds can fire in one call: for br, an old total of 0.03 plus 0.025 gives
        // 0.055, which crosses 0.037603 and 0.052578, so two events go out.
        for (int i = 0; i < infos.size(); i++) {
            EventInfo info = infos.get(i);
            if (prRevenuePre < info.revenue && prRevenue >= info.revenue) {
                AdjustEvent adjustEvent = new AdjustEvent(info.eventCode);
                // The event revenue is the whole day's total, not the amount just added; in the br
                // example both events carry 0.055 USD.
                adjustEvent.setRevenue(prRevenue, "USD");
                Adjust.trackEvent(adjustEvent);
            }
        }

    }

    /**
     * Reads the stored record, using zero and empty defaults when there are no preferences, then
     * applies the daily reset; it only returns the changed record, so the caller must save it.
     */
    private static PlayerRevenue getPlayerRevenue() {
        SharedPreferences preferences = AppActivity.getSharedPreferencesSettings();
        PlayerRevenue playerRevenue = new PlayerRevenue();
        if (preferences != null) {
            playerRevenue.revenue = preferences.getFloat("revenue", 0);
            playerRevenue.countryCode = preferences.getString("countryCode", "");
            playerRevenue.refreshTime = preferences.getLong("refreshTime", 0);
        }

        // refresh time
        long timeMillis = new Date().getTime();
        // A zero timestamp means there is no record yet, so the current time starts the first day
        // without resetting anything.
        if (playerRevenue.refreshTime == 0) {
            Log.i("getPlayerRevenue", "---------> pr.refreshTime=0");
            playerRevenue.refreshTime = timeMillis;
        } else {
            // Dividing epoch milliseconds by 86,400,000 gives a whole UTC day number: a stored
            // time on day 19000 and a current time on day 19001 zero the total and restart the
            // timestamp, while two times on the same day leave both unchanged.
            long currTime = timeMillis / (24 * 60 * 60 * 1000);
            if (playerRevenue.refreshTime / (24 * 60 * 60 * 1000) < currTime) {
                playerRevenue.revenue = 0;
                playerRevenue.refreshTime = timeMillis;
            }
        }

        return playerRevenue;
    }

    /**
     * Writes all three fields with commit, which saves synchronously before sendRevenueEvent goes
     * on to the threshold check; revenue is narrowed to float to match getFloat on the read side.
     */
    private static void setPlayerRevenue(PlayerRevenue pr) {
        SharedPreferences preferences = AppActivity.getSharedPreferencesSettings();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("revenue", (float) pr.revenue);
        editor.putString("countryCode", pr.countryCode);
        editor.putLong("refreshTime", pr.refreshTime);
        editor.commit();
    }

}
