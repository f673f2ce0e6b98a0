package ru.syredex.android.main;

import android.os.Bundle;

import moxy.MvpView;

/** The app's main activity, which holds the main screen. */
public interface MainActivityView extends MvpView {

    /** Puts the main screen in the activity, opened with these arguments, unless it is there. */
    void showMainScreen(final Bundle args);

    /** Hands new arguments to the main screen that the activity already holds. */
    void updateMainScreen(final Bundle args);
}
