package t6;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/** Stand-in for RxAndroid's AndroidSchedulers under the short name that the app's code uses. */
public final class a_2 {
    private a_2() {
    }

    /** AndroidSchedulers.mainThread. */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
