package beforeregistration;

import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.MvpView;

/** The web page shown before registration. */
public interface WebViewBeforeRegistrationView extends MvpView {

    /** Closes the page. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();

    /** Opens the fines registration. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void openFinesRegistration();

    /** Opens the taxes registration. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void openTaxesRegistration();
}
