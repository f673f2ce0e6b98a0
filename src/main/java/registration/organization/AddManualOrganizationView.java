package registration.organization;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import android.os.Bundle;
import moxy.MvpView;

/** Adding an organization typed by hand. */
public interface AddManualOrganizationView extends MvpView {

    /** The kind of organization picked. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setTextValue(String name);

    /** Shows the KPP field (a company has one, a sole trader none). */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setKppVisible(boolean visible);

    /** Offers the kinds of organization. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showOptionsMenu();

    /** Enables adding: the data entered are complete and valid. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setButtonEnabled(boolean isEnabled);

    /** The organization was added: the adding goes on. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void openNextStep();

    /** Closes the screen. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeScreen();

    /** Shows progress while the organization is added. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showDialog();

    /** Hides the progress. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void hideDialog();

    /** An error, with its message in the payload. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void handlePayload(Bundle payload);
}
