/*
 * Declares what the registration presenter may tell its screen, with a moxy strategy for each
 * call. Calls under AddToEndSingleStrategy keep only their latest call in the view state, so a
 * screen that attaches again gets its fields and loading state back. Calls under
 * OneExecutionStateStrategy reach a view once and are not replayed.
 */
package sydavan.registration;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;

/** The tax service's registration form: the user's contacts, their errors, the progress and the outcome. */
public interface SydavanRegistrationView extends MvpView {

    @StateStrategyType(AddToEndSingleStrategy.class)
    void fillFields(String name, String surname, String phone, String email);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showNameError(String error);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showSurnameError(String error);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showPhoneError(String error);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showEmailError(String error);

    /**
     * A later setLoading replaces the earlier one, so only the last value is replayed.
     */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setLoading(boolean loading);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(String error);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showConfirmationDialog();

    @StateStrategyType(OneExecutionStateStrategy.class)
    void showLinkDialog(String link);

    @StateStrategyType(OneExecutionStateStrategy.class)
    void hideKeyboard();
}
