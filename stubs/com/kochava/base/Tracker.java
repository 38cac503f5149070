// Plain stand-in for Kochava's Tracker (com.kochava.base.Tracker): the attribution service is not
// rebuilt here; configuring it records nothing.
package com.kochava.base;

import android.content.Context;

public class Tracker {
    public static class Configuration {
        public Configuration(Context context) {
        }

        public Configuration setAppGuid(String appGuid) {
            return this;
        }
    }

    public static void configure(Configuration configuration) {
    }
}
