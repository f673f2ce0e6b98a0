package paymentstatus;

import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs;
import moxy.MvpView;

/** The payment step of the fuel flow: the order and the state of its payment. */
public interface PaymentStatusView extends MvpView {

    /** Shows what is paid for. */
    void showPayment(PaymentArgs args);

    void showStatus(int statusRes);
}
