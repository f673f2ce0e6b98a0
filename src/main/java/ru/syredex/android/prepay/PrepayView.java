/*
 * Declares the operations a payment-preparation screen must support. These cover step progress and
 * titles, UIN and debt display, choosing a payment method and card, SBP, Task-based and instant
 * payment flows, confirmation and large-amount dialogs, and closing or returning to fines.
 * showPaymentOptions and showAccompanimentInfo each have two overloads. The one default method
 * supplies false to the flag-taking showAccompanimentInfo.
 * DefaultImpls.showAccompanimentDialogDefault does the same for showAccompanimentDialog when mask
 * bit 1 is set.
 */
package ru.syredex.android.prepay;

import debts.AccruedInfo;
import debts.PaidInfo;

import com.google.android.gms.tasks.Task;

import banner.BannerSlimItem;

import java.util.List;

import app.loading.BaseView;

import ru.syredex.android.common.entities.DebtType;
import ru.syredex.android.common.network.response.Bank;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.payment.entities.PaymentType;
import ru.syredex.android.prepay.entity.PayeeInfo;
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse;
import ru.syredex.android.prepay.entity.SbpPaymentData;
import ru.syredex.android.uin.entity.UinInfoNumberData;

public interface PrepayView extends BaseView {

    void setProgress(final int progress);

    void showStepNumber(final int currentStep);

    void showTitleWithCode(final String title,
                           final Integer actionBarTitle);

    void showAccompanimentDialog(final boolean show);

    void showRetry();

    void showNoInternet();

    void showUin(final UinInfoNumberData uinInfo);

    void showAmount(final int amount);

    void setRefreshEnabled(final boolean enabled);

    void setLoading(final boolean enabled);

    void showPaymentTypeSelected(final PaymentType paymentType, final PaymentTypesModel.PaymentTypes selectedType);

    void setPayButtonEnabled(final boolean enabled);

    /**
     * Overloaded at showPaymentOptions(PrepayPresenter.PaymentOptions); this form takes a phone
     * string and three untyped lists, so element types are left to the implementation.
     */
    void showPaymentOptions(final String phone,
                            final List banks,
                            final List cards,
                            final List types);

    void showBanner(final BannerSlimItem banner);

    void showSbpPayment(final SbpPaymentData sbpPaymentData, final boolean useConsumer, Bank bank);

    void showCheckout();

    /**
     * Takes a com.google.android.gms.tasks.Task whose result type this signature does not fix;
     * startGooglePay takes the same kind of Task.
     */
    void handleGooglePayResult(final Task result);

    void showEmail(final String email);

    void showPhoneHint(final String email);

    /**
     * Uses the same PrepayPresenter.PaymentOptions type as the single-argument showPaymentOptions,
     * so one options value can feed both calls.
     */
    void setPayListener(PrepayPresenter.PaymentOptions options);

    void showPaymentSuccess();

    void showPaymentFailure();

    /**
     * openInstantPayment takes the same PaymentData and UinInfoNumberData pair, so both flows
     * start from identical inputs.
     */
    void startPayment(final PaymentData paymentData, final UinInfoNumberData uinData);

    void showPaymentConfirmation(final PaymentData paymentData,
                                 final String title,
                                 final Integer amount,
                                 final UinInfoNumberData uinData,
                                 final boolean fromInner);

    void showBanks(final List banks);

    void showDebts(final List debts);

    void showConfirm();

    void setButtonVisible(final boolean visible);

    void closeScreen();

    void showError(final String error);

    void hideDialog();

    void hideLoadingIndicator();

    void showDebtInfo(final int size,
                      final AccruedInfo accrued,
                      final PaidInfo paid,
                      final List debts,
                      final DebtType parsedDebtType);

    void showPaymentList(final List payments, final int overwhelmed, final int later);

    void showCards(final List cards, final int selectedCard);

    void showNoDebts();

    void hideLoading();

    void setTitle(final int titleRes);

    void setBannerVisible(final boolean visible);

    void showItems(final List items);

    void showItemsAndNotify(final List items, final int position);

    void showTooManyDebts();

    void showTotalsChangedMessage(final int messageRes);

    void hideKeyboard();

    void scrollToPosition(final int position);

    /**
     * Shares the PaymentData-first and UinInfoNumberData-fourth shape of showPaymentConfirmation,
     * with a card title and icon in place of a title and amount, and an instant flag in the last
     * position.
     */
    void showLargeAmountDialog(final PaymentData paymentData,
                               final String cardTitle,
                               final Integer cardIcon,
                               final UinInfoNumberData uinData,
                               final boolean instant);

    void openInstantPayment(final PaymentData paymentData, final UinInfoNumberData uinData);

    void startGooglePay(final Task task);

    /**
     * showSbpPayment takes the same three kinds of value in the same order, SbpPaymentData, a
     * boolean and a Bank.
     */
    void openSbpPayment(final SbpPaymentData sbpPaymentData, final boolean savePayment, final Bank selectedBank);

    void showPaymentMethodsDialog();

    void showSavedCardsInfo();

    void openSupportChat();

    void showSelectedPaymentMethod(final String title, final Integer icon);

    void showPaymentMethodsList();

    void showPaymentMethod(final PaymentType type, final PaymentTypesModel.PaymentTypes paymentTypes);

    void showInstantPaymentSwitch(final boolean applied);

    void showPaymentOptions(final PrepayPresenter.PaymentOptions options);

    void showPaymentMethodItems(final List items);

    void openSavedCards(final String provider,
                        final List<PayeeInfo> payees,
                        final List<PaymentType> savedTypes,
                        final List<PaymentRecurringInfoResponse.BankCard> cards);

    void showItemUnavailable(final String uin);

    void showCommissionDescription(final String description);

    void showAccompanimentInfo(final boolean isTax);

    /**
     * Convenience overload that delegates to showAccompanimentInfo(false), so implementers only
     * need to write the flag-taking variant.
     */
    default void showAccompanimentInfo() {
        showAccompanimentInfo(false);
    }

    void returnToFines();

    void openUinInfo(final UinInfoNumberData uinData);

    void close();

    // Substitutes default values for the arguments flagged in the mask, then calls the view.
    abstract class DefaultImpls {
        public static void showAccompanimentDialogDefault(PrepayView view, boolean show, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showAccompanimentDialog");
            }
            // Only bit 1 is tested. Mask 1 forces show to false, and any even mask forwards show
            // unchanged. A non-null handler throws first.
            view.showAccompanimentDialog((mask & 1) != 0 ? false : show);
        }
    }
}
