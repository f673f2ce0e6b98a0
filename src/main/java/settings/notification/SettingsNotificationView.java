/*
 * Declares the commands a presenter sends to the notification settings screen. The first three are
 * marked AddToEndSingle: a view that attaches again gets the latest call of each. The rest are
 * marked OneExecution: each runs once on a view and is not replayed.
 */
package settings.notification;

import android.os.Bundle;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The notification settings: the e-mail and phone that notifications go to, and the push permission. */
public interface SettingsNotificationView extends MvpView {

    @AddToEndSingle
    void showEmail(String email);

    @AddToEndSingle
    void showPhone(String phone);

    @AddToEndSingle
    void setLlNotificationVisible(boolean isVisible);

    @OneExecution
    void showEmailDialog(String text);

    @OneExecution
    void showPhoneInput(String text);

    @OneExecution
    void showEmailError(String message);

    @OneExecution
    void dismissDialog();

    @OneExecution
    void hideKeyboard();

    @OneExecution
    void openNotificationDialog();

    @OneExecution
    void closeNotificationDialog();

    @OneExecution
    void showPermissionDialog();

    @OneExecution
    void handlePayload(Bundle payload);
}
