package r6;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;

/**
 * Stand-in for RxJava 2's Completable under the short name that the app's code uses: a
 * Completable that hands every subscriber on to the io.reactivex.Completable it wraps.
 */
public final class b_2 extends Completable {
    private final Completable source;

    public b_2(Completable source) {
        this.source = source;
    }

    /** Completable.fromAction. */
    public static b_2 p(Action action) {
        return new b_2(Completable.fromAction(action));
    }

    /** Completable.andThen(Single). */
    public <T> s_2<T> e(s_2<T> next) {
        return new s_2<>(andThen(next));
    }

    /** observeOn. */
    public b_2 s(Scheduler scheduler) {
        return new b_2(observeOn(scheduler));
    }

    /** subscribeOn. */
    public b_2 z(Scheduler scheduler) {
        return new b_2(subscribeOn(scheduler));
    }

    @Override
    protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
    }
}
