/*
 * Lists the commands a presenter sends to the saved cards screen: progress, the card list with its
 * cards, no-cards and error states, short messages, and opening the payment card, card details or
 * closing.
 */
package app.meldetro.cards;

import java.util.List;
import ru.syredex.android.carbox.meldetro.payment.webview.MeldetroPaymentCardArgs;
import ru.syredex.android.carbox.meldetro.profile.cards.adapter.MeldetroCardVO;
import moxy.MvpView;

/** The bank cards saved for paying fuel. */
public interface CardsView extends MvpView {

    void showProgress(boolean show);

    void showCards(List<MeldetroCardVO> cards);

    void showCardsState();

    void showNoCardsState();

    void showErrorState();

    void showMessage(String message);

    void openPaymentCard(MeldetroPaymentCardArgs args);

    void openCardDetails(MeldetroCardVO card);

    void closeScreen();
}
