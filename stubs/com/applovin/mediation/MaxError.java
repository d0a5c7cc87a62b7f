// Stand-in for AppLovin MAX (an ad service): an ad that failed to load or to display.
package com.applovin.mediation;

/**
 * An error with no code or message, unlike the MAX SDK's, which reports both.
 */
public class MaxError {
}
