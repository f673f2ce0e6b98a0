/*
 * A ViewStateProvider whose getViewState builds a new PolicyAddingViewState on every call, so each
 * caller gets its own state object rather than a shared one.
 */
package ru.syredex.android.profile.transport.policy.add;

import policy.PolicyAddingViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PolicyAddingPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new PolicyAddingViewState();
  }
}
