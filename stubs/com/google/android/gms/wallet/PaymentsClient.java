package com.google.android.gms.wallet;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.json.JSONObject;

/**
 * Stand-in for Google Pay's PaymentsClient (not served). Google Pay is unavailable here: readiness
 * is false and loading payment data fails, unless a test's own call to {@link #setWalletCard}
 * puts a card into the stand-in wallet. Then the payment data's token carries that card's number,
 * and the backend decides the payment by it.
 */
public final class PaymentsClient {
    private static volatile String walletCard;

    /** Test hook: the card number in the wallet, or null for no wallet (Google Pay unavailable). */
    public static void setWalletCard(String cardNumber) {
        walletCard = cardNumber;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(walletCard != null);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        String card = walletCard;
        if (card == null) return Tasks.forException(new IllegalStateException("Google Pay is unavailable"));
        try {
            JSONObject tokenization = new JSONObject().put("type", "PAYMENT_GATEWAY").put("token", "token:" + card);
            JSONObject method = new JSONObject().put("type", "CARD").put("tokenizationData", tokenization);
            return Tasks.forResult(new PaymentData(new JSONObject().put("paymentMethodData", method).toString()));
        } catch (org.json.JSONException e) {
            return Tasks.forException(e);
        }
    }
}
