/*
 * Each short-named method applies the RxJava 2 operator named in its doc comment and wraps the
 * result in a new s_2, so chained calls keep the short names; subscribing hands the observer
 * straight to the wrapped Single.
 */
package r6;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.functions.Function;
import java.util.concurrent.Callable;

/**
 * Stand-in for RxJava 2's Single under the short name that the app's code uses: a Single that
 * hands every subscriber on to the io.reactivex.Single it wraps.
 */
public final class s_2<T> extends Single<T> {
    private final Single<T> source;

    public s_2(Single<T> source) {
        this.source = source;
    }

    /** Single.fromCallable. */
    public static <T> s_2<T> l(Callable<? extends T> callable) {
        return new s_2<>(Single.fromCallable(callable));
    }

    /** Single.just. */
    public static <T> s_2<T> n(T item) {
        return new s_2<>(Single.just(item));
    }

    /** flatMap. */
    public <R> s_2<R> i(Function<? super T, ? extends io.reactivex.SingleSource<? extends R>> mapper) {
        return new s_2<>(flatMap(mapper));
    }

    /** Single.zip of two. */
    public static <T1, T2, R> s_2<R> F(io.reactivex.SingleSource<? extends T1> first, io.reactivex.SingleSource<? extends T2> second,
                                      io.reactivex.functions.BiFunction<? super T1, ? super T2, ? extends R> zipper) {
        return new s_2<>(Single.zip(first, second, zipper));
    }

    /** Single.zip of five. */
    public static <T1, T2, T3, T4, T5, R> s_2<R> C(io.reactivex.SingleSource<? extends T1> s1, io.reactivex.SingleSource<? extends T2> s2,
                                                  io.reactivex.SingleSource<? extends T3> s3, io.reactivex.SingleSource<? extends T4> s4,
                                                  io.reactivex.SingleSource<? extends T5> s5,
                                                  io.reactivex.functions.Function5<? super T1, ? super T2, ? super T3, ? super T4, ? super T5, ? extends R> zipper) {
        return new s_2<>(Single.zip(s1, s2, s3, s4, s5, zipper));
    }

    /** map. */
    public <R> s_2<R> o(Function<? super T, ? extends R> mapper) {
        return new s_2<>(map(mapper));
    }

    /** observeOn. */
    public s_2<T> p(Scheduler scheduler) {
        return new s_2<>(observeOn(scheduler));
    }

    /** onErrorReturn. */
    public s_2<T> s(Function<Throwable, ? extends T> resumeFunction) {
        return new s_2<>(onErrorReturn(resumeFunction));
    }

    /** subscribe(onSuccess, onError), its subscription as the app's u6.c_2. */
    public u6.c_2 t(io.reactivex.functions.Consumer<? super T> onSuccess,
            io.reactivex.functions.Consumer<? super Throwable> onError) {
        // The returned handle passes dispose and isDisposed on to this Rx subscription.
        io.reactivex.disposables.Disposable subscription = subscribe(onSuccess, onError);
        return new u6.c_2() {
            @Override
            public void dispose() {
                subscription.dispose();
            }

            @Override
            public boolean isDisposed() {
                return subscription.isDisposed();
            }
        };
    }

    /** subscribeOn. */
    public s_2<T> v(Scheduler scheduler) {
        return new s_2<>(subscribeOn(scheduler));
    }

    /** subscribeWith. */
    public <E extends io.reactivex.SingleObserver<? super T>> E w(E observer) {
        return subscribeWith(observer);
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
