package S6;

import io.reactivex.subscribers.DefaultSubscriber;

/**
 * Stand-in for RxJava 2's DefaultSubscriber under the short name that the app's code uses: a()
 * is onStart, t() onNext, s() onComplete and b() request.
 */
public abstract class a_2<T> extends DefaultSubscriber<T> {
    protected abstract void a();

    protected abstract void t(T value);

    protected abstract void s();

    @Override
    protected final void onStart() {
        a();
    }

    @Override
    public final void onNext(T value) {
        t(value);
    }

    @Override
    public final void onComplete() {
        s();
    }

    protected final void b(long count) {
        request(count);
    }
}
