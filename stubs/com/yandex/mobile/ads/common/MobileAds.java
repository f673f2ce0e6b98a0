package com.yandex.mobile.ads.common;

import android.content.Context;

/**
 * Stand-in for the Yandex Mobile Ads SDK's MobileAds, which no registry here serves: there is no
 * ad service to prepare, so initialize reports at once that it has finished.
 */
public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context, InitializationListener listener) {
        listener.onInitializationCompleted();
    }
}
