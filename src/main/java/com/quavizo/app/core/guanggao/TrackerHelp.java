package com.quavizo.app.core.guanggao;

import android.content.Context;

import com.kochava.base.Tracker;

public class TrackerHelp implements OnInitBack {

    /**
     * Unlike GdtHelp, this configures the tracker whatever the package name.
     */
    @Override
    public void init(Context context) {
        // Create the configuration object that will be used to customize your tracker instance.
        Tracker.Configuration configuration = new Tracker.Configuration(context)
                .setAppGuid("YOUR_KOCHAVA_APP_GUID");

        // Configure your tracker instance with the options from above
        Tracker.configure(configuration);
    }

}
