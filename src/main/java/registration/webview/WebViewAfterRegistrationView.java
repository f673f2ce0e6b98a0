package registration.webview;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.MvpView;

/** The web page shown after registration. */
public interface WebViewAfterRegistrationView extends MvpView {

    /** Tells the screen's host that the page after registration is done. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void notifyHostFinished();
}
