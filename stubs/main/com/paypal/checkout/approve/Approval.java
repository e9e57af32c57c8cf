/* Stand-in for the PayPal checkout SDK (billing; the served SDK needs newer AndroidX and OkHttp 4): nothing is ever paid here, so a checkout ends in OnError. */
package com.paypal.checkout.approve;

public class Approval {
    private final ApprovalData data;

    public Approval(ApprovalData data) {
        this.data = data;
    }

    public ApprovalData getData() {
        return data;
    }
}
