package S6;

import io.reactivex.subscribers.DefaultSubscriber;

/**
 * Stand-in for RxJava 2's DefaultSubscriber under the short name that the app's code uses: a()
 * is onStart, t() onNext, s() onComplete and b() request.
 */
public abstract class a_2<T> extends DefaultSubscriber<T> {
    /** onStart; by default requests every value, as DefaultSubscriber does. */
    protected void a() {
        request(Long.MAX_VALUE);
    }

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

    /** Cancels the subscription (from the side that subscribed it). */
    public final void cancelSubscription() {
        cancel();
    }

    protected final void b(long count) {
        request(count);
    }
}
