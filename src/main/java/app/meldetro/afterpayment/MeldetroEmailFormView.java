package app.meldetro.afterpayment;

import android.os.Bundle;
import moxy.MvpView;

/** The form of the e-mail that the fuel receipt goes to. */
public interface MeldetroEmailFormView extends MvpView {

    void showProgress();

    void showContent();

    /** Puts [email] into the field, for the user to mend it. */
    void showEmailError(String email);

    void setSubmitEnabled(boolean enabled);

    void clearEmailFocus();

    void hideKeyboard();

    /** Shows the error that [payload] carries. */
    void startFromPayload(Bundle payload);

    void showSuccessScreen();

    void popBackStack();

    void close();
}
