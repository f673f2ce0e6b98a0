package N6;

import io.reactivex.observers.DisposableObserver;

/**
 * Stand-in for RxJava 2's DisposableObserver under the short name that the app's code uses: b() is
 * its onStart, t() its onNext and s() its onComplete.
 */
public abstract class b_2<T> extends DisposableObserver<T> implements u6.c_2 {

    @Override
    protected final void onStart() {
        b();
    }

    @Override
    public final void onNext(T value) {
        t(value);
    }

    @Override
    public final void onComplete() {
        s();
    }

    /** onStart. */
    public void b() {
    }

    /** onNext. */
    public abstract void t(T value);

    /** onComplete. */
    public abstract void s();
}
