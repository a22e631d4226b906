// Stand-in for the consent (GDPR) service, which is not served and not rebuilt here: it asks nothing.
package com.minecrafthouses.redstone;

import android.app.Activity;

public class ApGDPRInitializer {
    private static final ApGDPRInitializer INSTANCE = new ApGDPRInitializer();

    public static ApGDPRInitializer getInstance() {
        return INSTANCE;
    }

    public void initAndShowApGdpr(Activity activity) {
    }
}
