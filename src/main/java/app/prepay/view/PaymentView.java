/*
 * Commands a presenter sends to the payment screen: set up the list and listeners, show items,
 * total and order number, configure the pay button, and open web, error, cancel or bank dialogs.
 */
package app.prepay.view;

import java.util.List;

import moxy.MvpView;

import ru.syredex.android.prepay.entity.SbpPaymentData;

public interface PaymentView extends MvpView {

    void initAdapter();

    void setListeners();

    void openWebDialog(final String url);

    void scrollBottom();

    /**
     * Takes a raw List, so element types are not checked here.
     */
    void showItems(final List items);

    void showAmount(final String total);

    void setTransactionId(final String orderNumber);

    void setPayButton(final String title, final String messageForButtonTitle,
                      final String titlePriceWithIcon, final int drawableButton,
                      final int drawableIcon);

    void setEnablePayButton(final boolean isEnable);

    void setHelpVisibility(final boolean isVisible);

    void openErrorInfoDialog(final String orderNumber);

    void openCancelPaymentDialog();

    void showError(final String title, final String message);

    void showErrorView(final String message);

    void openBankChooser(final SbpPaymentData sbpPaymentData);
}
