/*
 * Navigation calls a view must handle: cards, payment history, back.
 */
package navigation;

import moxy.MvpView;

public interface NavigationView extends MvpView {

    void openCardsScreen();

    void openPaymentHistoryScreen();

    void goBack();
}
