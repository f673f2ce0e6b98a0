/*
 * Declares the calls that drive a fine-details screen: progress, titles, dialogs, payment results,
 * the amount, the pay-button state, and closing. The nested DefaultImpls helpers take a bit mask
 * along with the arguments. Certain bits in the mask replace an argument with a default before the
 * helper forwards the call to the view method of the same name. A non-null last argument makes a
 * helper throw instead of calling the view.
 */
package ru.syredex.android.fines.details;

import java.util.List;

import app.loading.BaseView;

import ru.syredex.android.common.ui.dialog.incorrect.IncorrectDataArgs;
import ru.syredex.android.common.ui.dialog.not_enough.NotEnoughDataArgs;
import ru.syredex.android.common.ui.widget.ProgressPayButton;
import ru.syredex.android.payment.PaymentTypesModel;
import ru.syredex.android.prepay.usecase.GetPaymentInfoUseCase;

public interface DetailsView extends BaseView {

    void showProgress();

    void hideProgress();

    void showTitle(final int resId);

    void showIncorrectDataDialog(final IncorrectDataArgs args);

    void showNotEnoughDataDialog(final NotEnoughDataArgs args);

    void showErrorDialog(final String message,
                         final int title,
                         final int cancel);

    void showSuccess();

    void showMessage(final String message);

    void showError(final String message);

    void showPaymentResult(final String message,
                           final String highlightedPart,
                           final int icon);

    void showPaymentTypes(final List types);

    void showBanks(final List<String> banks);

    void setAmount(final float fineAmount, final int resAmount, final int resWord, final float amount);

    void setPayButtonListener(final ProgressPayButton.Type listener);

    void setPayButtonError(final String message,
                           final Integer buttonText,
                           final Integer buttonIcon,
                           final boolean isError);

    void updatePayButtons(final PaymentTypesModel.PaymentTypes selectedType,
                          final boolean docsVisible,
                          final Integer redirectButtonText,
                          final Integer cachButtonText,
                          final Integer cardButtonText,
                          final Integer tooltipText,
                          final boolean isEnabled,
                          final long amount);

    void closeScreen();

    void showPaymentLink(String link);

    void showPaymentInfo(final long fine, final GetPaymentInfoUseCase.PaymentInfoResult paymentInfoData);

    // Substitutes default values for the arguments flagged in the mask, then calls the view.
    abstract class DefaultImpls {
        /**
         * Bit 1 of mask nulls message, bit 2 nulls buttonText, bit 4 nulls buttonIcon and bit 8
         * forces isError to false. For example, mask 6 forwards message and isError unchanged,
         * with buttonText and buttonIcon set to null.
         */
        public static void setPayButtonErrorDefault(DetailsView view, String message, Integer buttonText,
                Integer buttonIcon, boolean isError, int mask, Object handler) {
            // A non-null handler aborts with UnsupportedOperationException before the view is
            // touched, so callers must pass null here.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setPayButtonError");
            }
            view.setPayButtonError((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : buttonText,
                    (mask & 4) != 0 ? null : buttonIcon, (mask & 8) != 0 ? false : isError);
        }

        public static void showErrorDialogDefault(DetailsView view, String message, int title, int cancel, int mask,
                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showErrorDialog");
            }
            // message always passes through because bit 1 is never tested. Bit 2 swaps title and
            // bit 4 swaps cancel for fixed constants, so mask 6 replaces both and mask 0 forwards
            // all three arguments as given.
            view.showErrorDialog(message, (mask & 2) != 0 ? 2131951709 : title, (mask & 4) != 0 ? 2131951718 : cancel);
        }

        public static void updatePayButtonsDefault(DetailsView view, PaymentTypesModel.PaymentTypes selectedType,
                boolean docsVisible, Integer redirectButtonText, Integer cachButtonText, Integer cardButtonText,
                Integer tooltipText, boolean isEnabled, long amount, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: updatePayButtons");
            }
            // Bits 1 and 2 are not tested, so selectedType, docsVisible, isEnabled and amount
            // always pass through. Bits 4, 8, 0x10 and 0x20 null the four Integer texts in order;
            // for example, mask 0x24 nulls only redirectButtonText and tooltipText.
            view.updatePayButtons(selectedType, docsVisible, (mask & 4) != 0 ? null : redirectButtonText,
                    (mask & 8) != 0 ? null : cachButtonText, (mask & 0x10) != 0 ? null : cardButtonText,
                    (mask & 0x20) != 0 ? null : tooltipText, isEnabled, amount);
        }
    }
}
