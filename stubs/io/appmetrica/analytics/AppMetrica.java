package io.appmetrica.analytics;

import android.app.Application;
import android.content.Context;
import io.appmetrica.analytics.profile.UserProfile;
import java.util.Map;

/**
 * Stand-in for the AppMetrica analytics SDK, which no registry here serves: it accepts the app's
 * calls and sends nothing anywhere.
 */
public final class AppMetrica {
    private AppMetrica() {
    }

    public static void activate(Context context, AppMetricaConfig config) {
    }

    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName, Map<String, ?> attributes) {
    }

    public static void setUserProfileID(String profileId) {
    }

    public static void reportUserProfile(UserProfile profile) {
    }

    /** This host has no install referrer, so the answer is always NO_REFERRER. */
    public static void requestDeferredDeeplink(DeferredDeeplinkListener listener) {
        listener.onError(DeferredDeeplinkListener.Error.NO_REFERRER, null);
    }

    /** This host has no install referrer, so the answer is always NO_REFERRER. */
    public static void requestDeferredDeeplinkParameters(DeferredDeeplinkParametersListener listener) {
        listener.onError(DeferredDeeplinkParametersListener.Error.NO_REFERRER, "");
    }
}
