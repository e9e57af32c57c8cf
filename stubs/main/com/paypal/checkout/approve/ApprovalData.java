/* Stand-in for the PayPal checkout SDK (billing; the served SDK needs newer AndroidX and OkHttp 4): nothing is ever paid here, so a checkout ends in OnError. */
package com.paypal.checkout.approve;

public class ApprovalData {
    private final String payerId;
    private final String paymentId;

    public ApprovalData(String payerId, String paymentId) {
        this.payerId = payerId;
        this.paymentId = paymentId;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getPaymentId() {
        return paymentId;
    }
}
