// Stand-in for Chartboost's CBLogging (the Chartboost SDK is not served by Maven Central).
package com.chartboost.sdk.Libraries;

public final class CBLogging {
    public enum Level { ALL }
}
