package meldetro.bankcard.webview;

import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs;
import moxy.MvpView;

/** The bank's page where a card for paying fuel is added. */
public interface PaymentWebView extends MvpView {

    void showProgress(boolean isVisible);

    void showContent();

    void loadUrl(String url);

    void showMessage(String message);

    void openPayment(MeldetroPaymentCardArgs args);

    void close();
}
