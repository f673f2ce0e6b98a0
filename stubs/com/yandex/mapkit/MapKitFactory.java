package com.yandex.mapkit;

/**
 * Stand-in for the Yandex MapKit SDK's MapKitFactory, which no registry here serves: it keeps the
 * API key that the app sets and contacts no map service.
 */
public final class MapKitFactory {
    private static String apiKey;

    private MapKitFactory() {
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }
}
