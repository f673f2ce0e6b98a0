package R6;

import io.reactivex.subjects.PublishSubject;

/** Stand-in for RxJava 2's PublishSubject under the short name that the app's code uses. */
public final class b_2<T> {
    private final PublishSubject<T> subject;

    private b_2(PublishSubject<T> subject) {
        this.subject = subject;
    }

    /** PublishSubject.create. */
    public static <T> b_2<T> n0() {
        return new b_2<>(PublishSubject.create());
    }

    /** toSerialized. */
    public d_2<T> l0() {
        return new d_2<>(subject.toSerialized());
    }
}
