package androidx.work.impl;

/**
 * Stand-in for WorkManager's StartStopToken under the short name that the app's code uses (the
 * WorkManager served here predates it): it names one run of a piece of work.
 */
public final class A_2 {
}
