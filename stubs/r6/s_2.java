package r6;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import java.util.concurrent.Callable;

/**
 * Stand-in for RxJava 2's Single under the short name that the app's code uses: a Single that
 * hands every subscriber on to the io.reactivex.Single it wraps.
 */
public final class s_2<T> extends Single<T> {
    private final Single<T> source;

    s_2(Single<T> source) {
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

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
