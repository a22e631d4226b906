// Stand-in for the AdinCube ad service, which is not served and not rebuilt here: it shows no ad.
package com.adincube.sdk;

import android.app.Activity;

public class AdinCube {
    public static void setAppKey(String appKey) {
    }

    public static class Interstitial {
        public static void init(Activity activity) {
        }

        public static void show(Activity activity) {
        }
    }

    public static class UserConsent {
        public static void ask(Activity activity) {
        }
    }
}
