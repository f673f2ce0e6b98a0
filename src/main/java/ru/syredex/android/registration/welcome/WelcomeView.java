/*
 * Declares the calls for a paged welcome screen: updating text from three ints and a flag, the
 * background colour, setting up the adapter from a list, and selecting the first page or
 * smooth-scrolling to a position.
 */
package ru.syredex.android.registration.welcome;

import java.util.List;

import moxy.MvpView;

public interface WelcomeView extends MvpView {

    void updateText(final int total,
                    final int first,
                    final int width,
                    final boolean plurals);

    void updateBackgroundColor(final int color);

    void initAdapter(final List images);

    void selectFirstPage();

    void smoothScrollToPosition(final int position);
}
