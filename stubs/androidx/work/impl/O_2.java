package androidx.work.impl;

/**
 * Stand-in for WorkManager's WorkLauncher under the short name that the app's code uses (the
 * WorkManager served here predates it): d() stops the run that a token names, with a reason.
 */
public interface O_2 {
    void d(A_2 token, int reason);
}
