package payment.view2;

import java.util.List;

import moxy.MvpView;

import ru.syredex.android.common.quiz.dialog.QuizDialogArgs;
import ru.syredex.android.main.popup.v2.item.core.DocPopup;
import ru.syredex.android.payment.entities.PaymentType;

/**
 * Each call goes through PaymentViewState. The strategy chosen there decides whether a call is
 * replayed to views that attach later.
 */
public interface PaymentView extends MvpView {

    void scrollToTop();

    void animateShowSuccessView();

    void animateHideSuccessView();

    void showPaymentUnavailable(int errorCode);

    /**
     * items is a raw List. Element types are not checked here.
     */
    void updateList(List items, boolean withAnimation);

    void showPopup(DocPopup popup);

    void openAddInn();

    void openPaymentByOrder();

    void initPayButton(String fullPrice, String fullCashback, String savedText);

    void openPayment(List items, PaymentType type, String logic);

    void openUrl(String url);

    void openDeeplink(String url);

    void showFeedbackForm();

    void setupPayByOrderButton();

    void openNotificationSettings();

    void openSearchInnByPassport();

    void showHasNotMyTaxDialog(QuizDialogArgs args);

    /** Hides the payment panel. */
    void hidePaymentPanel();

    /** Shows the blocking progress dialog. */
    void showProgressDialog();

    /** Hides the progress dialog, if one is shown. */
    void hideProgress();

    /** The search was opened: the list shows its top. */
    void showSearch();

    /** Opens the offers screen. */
    void openOffersScreen();
}
