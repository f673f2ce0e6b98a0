package ru.syredex.android.splash;

import moxy.MvpView;

/** The splash screen: it only shows the splash art while its presenter opens the main screen. */
public interface SplashView extends MvpView {
}
