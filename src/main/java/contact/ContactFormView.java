package contact;

import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.MvpView;

/** The contact form: the e-mail and phone with which support answers the user. */
public interface ContactFormView extends MvpView {

    /** Enables sending: the data entered are valid and not empty. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void setSubmitEnabled(boolean enabled);

    /** The e-mail field's message, as an error or as a neutral hint. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showEmailError(int messageRes, boolean error);

    /** The phone field's message, as an error or as a neutral hint. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showPhoneError(int messageRes, boolean error);

    /** Fills the fields with the contact data known already. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void fillFields(String email, String phone);

    /** Closes the form. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void closeScreen();

    /** The contact service can't be reached. */
    @StateStrategyType(AddToEndSingleStrategy.class)
    void showPlaceholder();

    /** The contact data were sent. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showInfoDialog();

    /** A message, for instance the server's error. */
    @StateStrategyType(OneExecutionStateStrategy.class)
    void showMessage(String message);
}
