package com.google.android.gms.wallet;

/** Stand-in for Google Pay's PaymentDataRequest (not served): the request's JSON, as the app writes it. */
public final class PaymentDataRequest {
    private final String json;

    private PaymentDataRequest(String json) {
        this.json = json;
    }

    public static PaymentDataRequest fromJson(String json) {
        return new PaymentDataRequest(json);
    }

    public String toJson() {
        return json;
    }
}
