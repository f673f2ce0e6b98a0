package androidx.fragment.app;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * androidx fragment's FragmentStatePagerAdapter under the short name that the app's code uses, with
 * its destroyItem under the short name a(): a page that the pager drops goes through a(), whose
 * own implementation hands on to the library's destroyItem.
 */
@SuppressWarnings("deprecation")
public abstract class N_2 extends FragmentStatePagerAdapter {

    public N_2(@NonNull FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        a(container, position, object);
    }

    /** FragmentStatePagerAdapter.destroyItem. */
    public void a(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }
}
