package app.ui.finedetails;

import moxy.MvpView;
import ru.syredex.android.common.entities.Fine;
import ru.syredex.android.payment.PaymentTypesModel;

/** A partly paid fine's info: what is paid and left, and the ways of paying the rest. */
public interface PartialFineInfoView extends MvpView {

    void showFineInfo(Fine fine);

    void showPaymentTypes(PaymentTypesModel.PaymentTypes paymentTypes, boolean isFssp, long amount);

    void showError(String message, Integer errorCode, boolean payError);

    void showLoading();

    void showErrorDialog(int message);
}
