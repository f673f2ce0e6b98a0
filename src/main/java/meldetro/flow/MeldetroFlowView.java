package meldetro.flow;

import ru.syredex.android.carbox.meldetro.after_payment.cancel.FuelingCancelScreenArgs;
import ru.syredex.android.carbox.meldetro.after_payment.error.FuelingErrorScreenArgs;
import ru.syredex.android.carbox.meldetro.before_payment.fuel_type.FuelTypesScreenArgs;
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs;
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs;
import moxy.MvpView;

/** The fuel flow's container: its screens, dialogs and the bank's pages. */
public interface MeldetroFlowView extends MvpView {

    /** Opens the fuel types of the station, the flow's first screen. */
    void showFuelTypes(FuelTypesScreenArgs args);

    /** Asks the user to confirm the payment. */
    void showConfirmDialog();

    /** Tells that the payment did not go through and offers to retry it. */
    void showCancelDialog();

    void dismissDialog();

    /** Opens the bank's card page. */
    void showPaymentCard(MeldetroPaymentCardArgs args);

    /** Opens the bank's app for a fast payment. */
    void openExternalApp(String url, String packageName);

    /** Shows the payment being checked. */
    void showPayment(PaymentArgs args);

    /** Shows the paid order. */
    void showPaymentCheck(PaymentArgs args);

    /** Shows the order while the fuel runs. */
    void showFuelingCheck(PaymentArgs args);

    void refreshPaymentScreen();

    void resetPaymentScreen();

    /** Goes back to the calculation. */
    void resetToCalculation();

    void showCancelScreen(FuelingCancelScreenArgs args);

    void showErrorScreen(FuelingErrorScreenArgs args);

    void close();
}
