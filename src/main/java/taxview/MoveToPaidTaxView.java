package taxview;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import ru.syredex.android.common.entities.Error;

/** The dialog that moves a tax to the paid ones: shows the tax, confirms, reports the outcome. */
public interface MoveToPaidTaxView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void showTaxInfo(long accruedAmount, String accruedAmountExplanation, String description, String confirmButtonText);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLoading();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void onSuccess();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showError(Error error);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void close();
}
