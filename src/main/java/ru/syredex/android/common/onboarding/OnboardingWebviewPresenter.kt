package ru.syredex.android.common.onboarding

import moxy.MvpPresenter
import moxy.MvpView

/** The presenter that the component gives for the onboarding web view; no screen binds it yet. */
class OnboardingWebviewPresenter : MvpPresenter<MvpView>()
