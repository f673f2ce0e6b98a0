package N6;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Stand-in for RxJava 2's DisposableSingleObserver under the short name that the app's code uses:
 * b() is its onStart, which runs when it is subscribed.
 */
public abstract class c_2<T> extends DisposableSingleObserver<T> implements u6.c_2 {

    @Override
    protected final void onStart() {
        b();
    }

    /** onStart. */
    protected void b() {
    }
}
