package R6;

import io.reactivex.subjects.BehaviorSubject;
import r6.h_2;

/** Stand-in for RxJava 2's BehaviorSubject under the short name that the app's code uses. */
public final class a_2<T> {
    private final BehaviorSubject<T> subject;

    private a_2(BehaviorSubject<T> subject) {
        this.subject = subject;
    }

    /** BehaviorSubject.createDefault. */
    public static <T> a_2<T> o0(T defaultValue) {
        return new a_2<>(BehaviorSubject.createDefault(defaultValue));
    }

    /** onNext. */
    public void t(T value) {
        subject.onNext(value);
    }

    /** toFlowable. */
    public h_2<T> k0(r6.a_2 strategy) {
        return new h_2<>(subject.toFlowable(strategy.strategy()));
    }
}
