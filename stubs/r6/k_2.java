package r6;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

/**
 * Stand-in for RxJava 2's Observable under a short name, in the form that the app's code calls it:
 * f0 is subscribeOn, Q observeOn and g0 subscribeWith. It hands every observer on to the
 * io.reactivex.Observable it wraps.
 */
public final class k_2<T> extends Observable<T> {
    private final Observable<T> source;

    public k_2(Observable<T> source) {
        this.source = source;
    }

    /** subscribeOn. */
    public k_2<T> f0(Scheduler scheduler) {
        return new k_2<>(subscribeOn(scheduler));
    }

    /** observeOn. */
    public k_2<T> Q(Scheduler scheduler) {
        return new k_2<>(observeOn(scheduler));
    }

    /** subscribeWith. */
    public <E extends Observer<? super T>> E g0(E observer) {
        return subscribeWith(observer);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }
}
