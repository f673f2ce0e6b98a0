package R6;

import io.reactivex.subjects.Subject;
import r6.a_2;
import r6.h_2;

/** Stand-in for RxJava 2's Subject under the short name that the app's code uses. */
public final class d_2<T> {
    private final Subject<T> subject;

    d_2(Subject<T> subject) {
        this.subject = subject;
    }

    /** onNext. */
    public void t(T value) {
        subject.onNext(value);
    }

    /** toFlowable. */
    public h_2<T> k0(a_2 strategy) {
        return new h_2<>(subject.toFlowable(strategy.strategy()));
    }
}
