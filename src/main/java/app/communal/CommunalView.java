package app.communal;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.MvpView;

/** The address for which the user's utility bills are looked for. */
public interface CommunalView extends MvpView {

    /** The address was taken: the utility bills for it are looked for. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showInfoDialog();

    /** Marks the address fields that are wrong. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showFieldErrors(boolean isStreetError, boolean isBuildingError, boolean isFlatError);
}
