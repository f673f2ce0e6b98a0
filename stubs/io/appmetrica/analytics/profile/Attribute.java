/*
 * Keys and values are dropped here; AppMetrica's updates carry them.
 */
package io.appmetrica.analytics.profile;

/** Stand-in for the AppMetrica SDK's profile attributes: each makes an update for a profile. */
public final class Attribute {
    private Attribute() {
    }

    public static Attribute customString(String key) {
        return new Attribute();
    }

    public static Attribute customCounter(String key) {
        return new Attribute();
    }

    public static Attribute customNumber(String key) {
        return new Attribute();
    }

    public static Attribute notificationsEnabled() {
        return new Attribute();
    }

    public Update withValue(Object value) {
        return new Update();
    }

    public Update withDelta(double delta) {
        return new Update();
    }

    public static final class Update {
    }
}
