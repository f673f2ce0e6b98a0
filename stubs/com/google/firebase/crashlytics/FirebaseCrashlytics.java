package com.google.firebase.crashlytics;

/**
 * Stand-in for the Firebase Crashlytics SDK, which no registry here serves: it prints the
 * errors that the app records, as a report that goes nowhere else.
 */
public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        throwable.printStackTrace();
    }
}
