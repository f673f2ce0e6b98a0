package r6;

import io.reactivex.BackpressureStrategy;

/** Stand-in for RxJava 2's BackpressureStrategy under the short name that the app's code uses. */
public enum a_2 {
    BUFFER(BackpressureStrategy.BUFFER),
    LATEST(BackpressureStrategy.LATEST);

    private final BackpressureStrategy strategy;

    a_2(BackpressureStrategy strategy) {
        this.strategy = strategy;
    }

    public BackpressureStrategy strategy() {
        return strategy;
    }
}
