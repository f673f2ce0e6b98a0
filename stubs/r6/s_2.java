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
