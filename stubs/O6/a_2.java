package O6;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/** Stand-in for RxJava 2's RxJavaPlugins under the short name that the app's code uses. */
public final class a_2 {
    private a_2() {
    }

    /** RxJavaPlugins.setErrorHandler. */
    public static void B(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
