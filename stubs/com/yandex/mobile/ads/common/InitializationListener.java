package com.yandex.mobile.ads.common;

/** Stand-in for the Yandex Mobile Ads SDK's callback for the end of MobileAds.initialize. */
public interface InitializationListener {
    void onInitializationCompleted();
}
