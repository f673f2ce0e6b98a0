/*
 * Declares the calls that drive a top-level screen: opening a section with a Bundle, dialogs,
 * URLs, bottom-bar visibility, tab selection, badges, tab titles, hints and finishing the
 * activity. It extends MvpView, so a view state can queue these calls.
 * DefaultImpls.setCurrentItemDefault forwards to setCurrentItem and forces isSmooth to false when
 * mask bit 2 is set.
 */
package ru.syredex.android.main;

import android.os.Bundle;

import moxy.MvpView;

public interface MainView extends MvpView {

    void openSection(final String section,
                     final Bundle args);

    void showDialog(final String dialog);

    void showUrl(final String url);

    void setBottomBarVisible(boolean isVisible);

    void showRateDialog();

    void showBanner(final String bannerAction);

    void setCurrentItem(final int position,
                        final boolean isSmooth);

    void setBadgeCount(final int badgeCount);

    void showTabTitle(final int position,
                      final String title);

    void finishActivity();

    void showHint(final String hint);

    // Substitutes default values for the arguments flagged in the mask, then calls the view.
    abstract class DefaultImpls {
        public static void setCurrentItemDefault(MainView view, int position, boolean isSmooth, int mask,
                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setCurrentItem");
            }
            // position always passes through. Mask 2 gives a non-smooth switch whatever isSmooth
            // was, and mask 0 keeps the caller's isSmooth value.
            view.setCurrentItem(position, (mask & 2) != 0 ? false : isSmooth);
        }
    }
}
