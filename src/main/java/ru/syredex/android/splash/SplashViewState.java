package ru.syredex.android.splash;

import moxy.viewstate.MvpViewState;

/** The view state of the splash screen: its view has no commands to record. */
public class SplashViewState extends MvpViewState<SplashView> implements SplashView {
}
