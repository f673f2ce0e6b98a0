package u6;

import io.reactivex.disposables.Disposable;

/** Stand-in for RxJava 2's Disposable under the short name that the app's code uses. */
public interface c_2 extends Disposable {
}
