package Q6;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

/** Stand-in for RxJava 2's Schedulers under the short name that the app's code uses. */
public final class a_2 {
    private a_2() {
    }

    /** Schedulers.io. */
    public static Scheduler c() {
        return Schedulers.io();
    }
}
