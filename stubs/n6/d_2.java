package n6;

import dagger.internal.Preconditions;

/** Stand-in for Dagger's Preconditions under the short name that the app's code uses. */
public final class d_2 {
    private d_2() {
    }

    /** Preconditions.checkNotNullFromProvides. */
    public static <T> T d(T value) {
        return Preconditions.checkNotNullFromProvides(value);
    }
}
