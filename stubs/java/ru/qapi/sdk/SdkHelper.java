// Stand-in for the qapi ad SDK, which is not served and not rebuilt here: it shows no ad.
package ru.qapi.sdk;

import android.app.Activity;

public class SdkHelper {
    public static void init(Activity activity, String appId) {
    }

    public static void showAd(Activity activity, String placement) {
    }
}
