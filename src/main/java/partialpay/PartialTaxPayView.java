/*
 * Declares the calls made to the partial tax payment screen, each with how moxy keeps it for views
 * that attach later.
 */
package partialpay;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/** The partial tax payment screen: the amount typed, its quick presets, what remains, and the amount accepted. */
public interface PartialTaxPayView extends MvpView {

    /**
     * AddToEndSingle: only the latest call of this kind is kept and replayed on attach.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setRemainingAmount(String amount);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setQuickAmountButtons(String lowerOption, String upperOption, String fullOption);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setMinimumAmountText(String text);

    @StateStrategyType(AddToEndSingleStrategy.class)
    void setAmountText(String text);

    /**
     * OneExecution: runs once on the current or next view, then is dropped, so the amount is not
     * delivered again.
     */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void setPaymentAmount(long amount);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showErrorMessage(String message);
}
