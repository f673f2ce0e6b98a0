package androidx.core.os;

import android.os.Bundle;

/**
 * Stand-in for androidx.core's bundleOf under the short name that the app's code uses: a() is
 * bundleOf() with no pairs, a new empty Bundle.
 */
public final class c_2 {
    private c_2() {
    }

    public static Bundle a() {
        return new Bundle();
    }
}
