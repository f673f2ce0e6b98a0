package views;

import ru.syredex.android.carbox.meldetro.after_payment.PaymentScreenArgs;
import ru.syredex.android.carbox.meldetro.payment.check.PaymentArgs;
import moxy.MvpView;

/** The fuel calculation: an amount in roubles or litres typed on the keypad, and the other one worked out from the price. */
public interface BenzuberCalculationView extends MvpView {

    void setTitle(String title);

    void setFuelInfo(String fuelName, String price);

    void setPresetLabels(String first, String second, String third, String fourth);

    void setMoneyText(String text);

    void setLitersText(String text);

    void setUnitsColor(int colorRes);

    void setMessage(String message, int colorRes);

    void setMessageVisible(boolean visible);

    void setSubmitEnabled(boolean enabled);

    /** The keypad types roubles. */
    void focusMoneyInput();

    /** The keypad types litres. */
    void focusLitersInput();

    void showPaymentScreen(PaymentArgs args);

    void showPaymentError(PaymentScreenArgs args);

    void startChooseFuelTypeScreen();

    void popBackStack();
}
