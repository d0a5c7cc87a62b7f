// Stand-in for the AppLovin SDK (an ad service): the user's country is the system property max.country,
// else the device locale's country.
package com.applovin.sdk;

import java.util.Locale;

public class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return System.getProperty("max.country", Locale.getDefault().getCountry());
    }
}
