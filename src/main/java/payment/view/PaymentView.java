/*
 * Declares the screen operations a payment presenter can ask of its view: opening error, success
 * and pre-success screens, loading a web page with a given TrustManagerFactory, and showing links,
 * dialogs, errors, amounts and a loading state. PaymentViewState implements this interface to
 * record and forward each call.
 */
package payment.view;

import javax.net.ssl.TrustManagerFactory;

import moxy.MvpView;

import ru.syredex.android.payment.entities.PaymentData;
import ru.syredex.android.payment.nativePayment.info.NativePaymentInfo;

public interface PaymentView extends MvpView{

    void openErrorScreen(PaymentData paymentData, String orderId, Integer errorCode, String errorTitle, String errorText);

    void destroyWebView();

    void setupSpannableLink(String text, String url);

    /**
     * The TrustManagerFactory is passed through unchanged, so the caller decides which trust
     * configuration the page load uses.
     */
    void loadWebPage(String url, TrustManagerFactory trustManagerFactory);

    void openSuccessScreen(PaymentData paymentData, String orderId);

    void openLink(String link);

    void openInfoDialog(NativePaymentInfo info);

    void openPreSuccessScreen(PaymentData paymentData, String orderId);

    void update3sdUI();

    void setPersonName(String personName);

    void onPaymentClick(String paymentId);

    void closeDialog();

    void showError(String message, boolean fatal);

    void fillAmountView(String amount, String currency);

    void showLoading(boolean visible);
}
