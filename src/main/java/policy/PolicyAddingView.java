package policy;

import moxy.MvpView;

/** The screen that adds an OSAGO policy to a car; its view has no commands to record. */
public interface PolicyAddingView extends MvpView {
}
