package app.payment.fragment;

import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs;
import moxy.MvpView;

/** The paid order's info in the fuel flow. */
public interface PaymentInfoView extends MvpView {

    /** Shows the payment of [args]. */
    void bindPaymentArgs(PaymentArgs args);

    void showCloseButton();

    /** Back to a new calculation. */
    void startCalculation();
}
