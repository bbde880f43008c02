// Stand-in for the AdClient SDK's UserAgentUtil: the user agent sent with ad media requests.
package com.adclient.android.sdk.util;

import android.content.Context;

/**
 * Builds the User-Agent header for media requests.
 */
public final class UserAgentUtil {

    private UserAgentUtil() {
    }

    /**
     * The system's HTTP agent, followed by the app's package name when {@code withApp} is set.
     */
    public static String getUserAgent(final Context context, final boolean withApp) {
        final String agent = System.getProperty("http.agent", "Android");
        return withApp ? agent + " " + context.getPackageName() : agent;
    }
}
