package com.google.android.gms.wallet;

/** Stand-in for Google Pay's PaymentData (not served): the chosen card's payment data as JSON. */
public final class PaymentData {
    private final String json;

    PaymentData(String json) {
        this.json = json;
    }

    public String toJson() {
        return json;
    }
}
