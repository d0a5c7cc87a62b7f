// Stand-in for the Adjust SDK (an attribution service): where the user came from.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
}
