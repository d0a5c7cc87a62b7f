// Stand-in for AppLovin MAX (an ad service): the reward of a rewarded ad.
package com.applovin.mediation;

/**
 * A reward with no label or amount, unlike the MAX SDK's MaxReward.
 */
public class MaxReward {
}
