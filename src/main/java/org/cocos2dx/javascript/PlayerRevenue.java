/*
 * Plain holder for the daily ad-revenue record that AdjustEventManager loads, updates and saves.
 */
package org.cocos2dx.javascript;

class PlayerRevenue {
        String countryCode;
        double revenue;
        long refreshTime;

        PlayerRevenue() {
                countryCode = "";
                revenue = 0;
                refreshTime = 0;
        }
}
