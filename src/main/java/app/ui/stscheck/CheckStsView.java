package app.ui.stscheck;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.MvpView;

/** The STS owner check: the user confirms whether the STS owner's date that the registry gives is right. */
public interface CheckStsView extends MvpView {

    /** The car's plate and the date since which the STS owner has it, as the registry gives them. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showStsInfo(String grz, String date);

    /** Hides the progress shown while the registry is asked. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showConfirmDialog();

    /** Shows progress while the registry is asked. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showConfirmDialogWithDefaults();

    /** Shows the check's content (the screen shows it once the data are in). */
    @StateStrategyType(AddToEndSingleStrategy.class)
    default void showContent() {
    }
}
