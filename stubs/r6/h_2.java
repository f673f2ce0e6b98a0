package r6;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import org.reactivestreams.Subscriber;

/**
 * Stand-in for RxJava 2's Flowable under the short name that the app's code uses: a Flowable that
 * hands every subscriber on to the io.reactivex.Flowable it wraps.
 */
public final class h_2<T> extends Flowable<T> {
    private final Flowable<T> source;

    public h_2(Flowable<T> source) {
        this.source = source;
    }

    /** subscribeOn. */
    public h_2<T> d0(Scheduler scheduler) {
        return new h_2<>(subscribeOn(scheduler));
    }

    /** observeOn. */
    public h_2<T> L(Scheduler scheduler) {
        return new h_2<>(observeOn(scheduler));
    }

    /** subscribeWith. */
    public <S extends Subscriber<? super T>> S f0(S subscriber) {
        return subscribeWith(subscriber);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }
}
