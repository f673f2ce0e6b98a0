/*
 * Declares what the bank card presenter can ask of its screen: showing the card details, which a
 * recreated screen receives again, and one-off dialogs, navigation, chat openings and toasts that
 * run once.
 */
package profile.bankcard.ui;

import android.os.Bundle;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** A saved bank card of the profile: its number and logo, and its removal. */
public interface ProfileBankCardView extends MvpView {

    @AddToEndSingle
    void showCardInfo(String number, @DrawableRes int logoRes);

    @OneExecution
    void showDeleteConfirmation();

    @OneExecution
    void showErrorDialog(Bundle payload);

    @OneExecution
    void goBack();

    @OneExecution
    void openChat();

    @OneExecution
    void openSupportChat();

    @OneExecution
    void showToast(@StringRes int textId);
}
