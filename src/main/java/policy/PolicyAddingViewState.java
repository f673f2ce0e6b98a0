package policy;

import moxy.viewstate.MvpViewState;

/** Replays the commands of PolicyAddingView to its views, by each command's strategy. */
public class PolicyAddingViewState extends MvpViewState<PolicyAddingView> implements PolicyAddingView {
}
